// Stand-in for LitePal's entity base (not served): save() inserts (id == 0, then sets id) or updates the row.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    public boolean save() {
        return LitePal.save(this);
    }
}
