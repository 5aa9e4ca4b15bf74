/*
 * Single-method contract that turns a list of strings into another list of strings.
 */
package unnamed;

import java.util.List;

public interface StringListTransformer {
  List<String> transform(List<String> strings);
}
