/*
 * Registers this database's ten table adapters, one query adapter and three Post migrations with
 * the DatabaseHolder, and reports fixed settings: no foreign keys, backups or consistency checks.
 * The name and version are read from DibaacheDataBase constants. Each adapter is built with this
 * definition and recorded in the holder during construction.
 */
package com.raizlabs.android.dbflow.config;

import data.database.DibaacheDataBase;
import data.model.Circle_Table;
import data.model.Collection_Table;
import data.model.Comment_Table;
import data.model.Content_Table;
import data.model.Frame_Table;
import data.model.ImageTag_Table;
import data.model.ImageUrls_Table;
import data.model.Image_QueryTable;
import data.model.Member_Table;
import data.model.Post;
import data.model.Post_Table;
import data.model.Tag_Table;

/**
 * Database definition that holds all of the migrations, model adapters and
 * query model adapters for this specific database.
 */
public final class DibaacheDataBaseDibaacheDataBase_Database extends DatabaseDefinition {
  public DibaacheDataBaseDibaacheDataBase_Database(DatabaseHolder holder) {
    addModelAdapter(new Circle_Table(this), holder);
    // The Collection, Comment and Post adapters are built with the holder as well as this
    // definition; the rest take only the definition.
    addModelAdapter(new Collection_Table(holder, this), holder);
    addModelAdapter(new Comment_Table(holder, this), holder);
    addModelAdapter(new Content_Table(this), holder);
    addModelAdapter(new Frame_Table(this), holder);
    addModelAdapter(new ImageTag_Table(this), holder);
    addModelAdapter(new ImageUrls_Table(this), holder);
    addModelAdapter(new Member_Table(this), holder);
    addModelAdapter(new Post_Table(holder, this), holder);
    addModelAdapter(new Tag_Table(this), holder);
    addQueryModelAdapter(new Image_QueryTable(this), holder);
    // Each migration is keyed by the schema version it upgrades to, and all three are given the
    // Post model class.
    addMigration(4, new DibaacheDataBase.Migration4(Post.class));
    addMigration(3, new DibaacheDataBase.Migration3(Post.class));
    addMigration(2, new DibaacheDataBase.Migration2(Post.class));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return DibaacheDataBase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // Returning false leaves foreign key enforcement off when this database is opened.
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // The upgrade path depends on this version number.
    return DibaacheDataBase.VERSION;
  }

  @Override
  public final String getDatabaseName() {
    return DibaacheDataBase.NAME;
  }
}
