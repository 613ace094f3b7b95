// Stand-in for DBFlow's ConflictAction (no registry serves DBFlow): the actions the generated tables name.
package com.raizlabs.android.dbflow.annotation;

public enum ConflictAction {
    /**
     * DBFlow's enum also has NONE, ROLLBACK, ABORT and FAIL, which this one lacks.
     */
    REPLACE, IGNORE
}
