package com.rensalix.n5library.security;

import com.rensalix.n5library.LibraryRegistry;

/**
 * Class providing control over the security preference and password used with the service.
 */
public class SecurityControl {

    /**
     * Both setters forward straight to the registry's message sender; nothing is stored here.
     */
    public void setEnable(boolean enable) {
        LibraryRegistry.getMessageSender().setSecurityPreference(enable);
    }

    public void setPassword(String password) {
        LibraryRegistry.getMessageSender().setPassword(password);
    }
}
