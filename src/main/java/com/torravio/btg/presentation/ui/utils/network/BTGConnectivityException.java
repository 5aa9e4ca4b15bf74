package com.torravio.btg.presentation.ui.utils.network;

import java.io.IOException;

/**
 * A load that reached the servers but brought nothing to show; its message is shown as it is.
 */
public class BTGConnectivityException extends IOException {

  /**
   * The message is shown to the user unchanged, so it must already be readable text. Being an
   * IOException, this is caught wherever I/O failures are caught.
   */
  public BTGConnectivityException(String message) {
    super(message);
  }
}
