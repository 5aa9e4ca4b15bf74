/*
 * Request body for a password change. The caller sets a header and an input message, and they are
 * written under the EBMHeaderRequest and ModificarPasswordRegistroInputMessage keys. NON_NULL
 * leaves out whichever part was not set.
 */
package com.torravio.btg.data.model.Btg;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Body of the password change call; same header as RecoverPasswordRequest.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ModifyPasswordRequest implements Serializable {

    @JsonProperty("EBMHeaderRequest")
    private EBMHeaderRequest eBMHeaderRequest;

    @JsonProperty("ModificarPasswordRegistroInputMessage")
    private ModificarPasswordRegistroInputMessage modificarPasswordRegistroInputMessage;

    @JsonProperty("EBMHeaderRequest")
    public EBMHeaderRequest getEBMHeaderRequest() {
        return eBMHeaderRequest;
    }

    @JsonProperty("EBMHeaderRequest")
    public void setEBMHeaderRequest(EBMHeaderRequest eBMHeaderRequest) {
        this.eBMHeaderRequest = eBMHeaderRequest;
    }

    @JsonProperty("ModificarPasswordRegistroInputMessage")
    public ModificarPasswordRegistroInputMessage getModificarPasswordRegistroInputMessage() {
        return modificarPasswordRegistroInputMessage;
    }

    @JsonProperty("ModificarPasswordRegistroInputMessage")
    public void setModificarPasswordRegistroInputMessage(ModificarPasswordRegistroInputMessage message) {
        this.modificarPasswordRegistroInputMessage = message;
    }

    /**
     * Declares nothing of its own: its fields and Jackson annotations come from
     * RecoverPasswordRequest.EBMHeaderRequest, so it writes the same JSON as that header.
     */
    public static class EBMHeaderRequest extends RecoverPasswordRequest.EBMHeaderRequest {
    }

    /**
     * Write-only from Java's side: there are setters but no getters, so Jackson serializes from
     * the annotated private fields. NON_NULL drops a field left null, so setting only the email
     * writes {"email":...} alone.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class ModificarPasswordRegistroInputMessage implements Serializable {

        @JsonProperty("email")
        private String email;

        @JsonProperty("password")
        private String password;

        @JsonProperty("email")
        public void setEmail(String email) {
            this.email = email;
        }

        @JsonProperty("password")
        public void setPassword(String password) {
            this.password = password;
        }
    }
}
