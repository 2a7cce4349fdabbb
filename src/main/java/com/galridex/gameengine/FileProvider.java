/*
 * Extends the support-library FileProvider so every query result carries a _data column. The
 * parent's cursor is copied row by row into a MatrixCursor whose columns are the parent's, plus
 * _data when it is missing.
 */
package com.galridex.gameengine;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Arrays;

public class FileProvider extends android.support.v4.content.FileProvider {

  @Override
  public Cursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    Cursor c = super.query(uri, projection, selection, selectionArgs, sortOrder);
    String[] columns = c.getColumnNames();
    String[] columnsWithData = ensureDataColumn(columns);
    MatrixCursor mc = new MatrixCursor(columnsWithData, c.getCount());
    c.moveToPosition(-1);
    while(c.moveToNext()) {
      MatrixCursor.RowBuilder row = mc.newRow();
      for(int i = 0; i < columns.length; i++) {
        // Each value is copied as a string. An appended _data column never receives a value, so it
        // reads as null in every row.
        row.add(c.getString(i));
      }
    }
    return mc;
  }

  /**
   * This method ensures that the provided projection array contains a _data column.
   */
  private String[] ensureDataColumn(String[] projection) {
    for(String col : projection) {
      if(MediaStore.MediaColumns.DATA.equals(col)) {
        return projection;
      }
    }
    String[] generated = Arrays.copyOf(projection, projection.length + 1);
    generated[projection.length] = MediaStore.MediaColumns.DATA;
    return generated;
  }
}
