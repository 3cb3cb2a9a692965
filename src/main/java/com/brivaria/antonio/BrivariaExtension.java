/*
 * Gives AIR a new BrivariaContext whatever context type it asks for; initialize and dispose have
 * nothing to set up or release.
 */
package com.brivaria.antonio;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The initializer class that AIR starts the extension by: it hands AIR the context whose functions
 * ActionScript calls.
 */
public class BrivariaExtension implements FREExtension {
    @Override
    public void initialize() {
    }

    @Override
    public FREContext createContext(String contextType) {
        return new BrivariaContext();
    }

    @Override
    public void dispose() {
    }
}
