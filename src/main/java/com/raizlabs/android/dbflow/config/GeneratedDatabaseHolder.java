package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Registers the app's type converters and databases with FlowManager. The converters go first,
 * because the table adapters look theirs up while the database definition builds them.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    new DibaacheDataBaseDibaacheDataBase_Database(this);
  }
}
