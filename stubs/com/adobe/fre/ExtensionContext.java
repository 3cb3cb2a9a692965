// Stand-in for the AIR host's side, ActionScript's flash.external.ExtensionContext: it starts the
// extension, calls its functions by name and keeps the status events that it receives, in order.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ExtensionContext {
    /** Each status event as "code level". */
    public final List<String> events = new ArrayList<>();
    public final FREContext context;
    private final FREExtension extension;

    public ExtensionContext(FREExtension extension, String contextType, Activity activity) {
        this.extension = extension;
        extension.initialize();
        context = extension.createContext(contextType);
        context.activity = activity;
        context.host = this;
    }

    public void call(String name, Object... args) {
        FREObject[] wrapped = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            wrapped[i] = new FREObject(args[i]);
        }
        context.getFunctions().get(name).call(context, wrapped);
    }

    public void dispose() {
        context.dispose();
        extension.dispose();
    }
}
