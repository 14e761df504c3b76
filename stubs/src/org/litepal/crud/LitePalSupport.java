// Stand-in for LitePal's LitePalSupport (org.litepal.crud): a model that stores itself in its SQLite table
// through org.litepal.LitePal. save inserts, or rewrites the stored row; update(id) writes the fields that hold
// other than default values; delete removes the stored row.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    private transient long baseObjId;

    public synchronized boolean save() {
        if (isSaved()) {
            LitePal.update(this, baseObjId, false);
            return true;
        }
        long id = LitePal.insert(this);
        if (id == -1) return false;
        baseObjId = id;
        return true;
    }

    public synchronized int update(long id) {
        return LitePal.update(this, id, true);
    }

    public synchronized int delete() {
        if (!isSaved()) return 0;
        int rows = LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    protected long getBaseObjId() {
        return baseObjId;
    }

    public void assignBaseObjId(long id) {
        baseObjId = id;
    }
}
