/*
 * A FileInputStream that records the file's name when built from a File (the name stays null for a
 * descriptor). Its close swallows IOException and then clears that name.
 */
package com.taobao.munion.cache;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class NamedFileInputStream extends FileInputStream
{
  private String fileName;
  
  public NamedFileInputStream(final File file) throws FileNotFoundException {
    super(file);
    this.fileName = file.getName();
  }
  
  public NamedFileInputStream(final FileDescriptor fileDescriptor) {
    super(fileDescriptor);
  }
  
  @Override
  public void close() {
    try {
      super.close();
    }
    catch (IOException ex) {}
    this.fileName = null;
  }
}
