// Stand-in for DBFlow's @Table; the checked-in _Table classes are the code it would generate.
package com.raizlabs.android.dbflow.annotation;

public @interface Table {
    Class<?> database();
}
