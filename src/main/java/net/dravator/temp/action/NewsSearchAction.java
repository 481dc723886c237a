/*
 * Fetches news pages exactly as its parent does, under its own type.
 */
package net.dravator.temp.action;

import android.content.Context;

public class NewsSearchAction extends NewsModelAction {

    public NewsSearchAction(Context context) {
        super(context);
    }
}
