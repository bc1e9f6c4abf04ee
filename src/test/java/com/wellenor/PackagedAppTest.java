/*
 * Checks that the generated BuildConfig and R classes describe the packaged archive
 * target/app.ap_, by running aapt dump on it and searching the text it prints.
 */
package com.wellenor;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PackagedAppTest {
  private static String dump(String what) throws Exception {
    return new String(new ProcessBuilder("aapt", "dump", what, "target/app.ap_").start().getInputStream().readAllBytes());
  }

  @Test
  public void buildConfigIsThePackagedAppsOwn() throws Exception {
    String app = String.format("package: name='%s' versionCode='%d' versionName='%s'",
        BuildConfig.APPLICATION_ID, BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME);
    assertTrue(app, dump("badging").startsWith(app));
  }

  @Test
  public void eachIdOfRNamesItsResource() throws Exception {
    String table = dump("resources");
    for (var type : R.class.getClasses()) {
      for (var field : type.getFields()) {
        // Style fields write dots as underscores, so Theme_App is compared as Theme.App; other
        // types keep their names unchanged.
        String name = field.getName().replace('_', type == R.style.class ? '.' : '_');
        // The id is printed as eight zero-padded hex digits, so 2131034112 becomes 0x7f050000.
        String entry = String.format("0x%08x com.wellenor:%s/%s:", field.getInt(null), type.getSimpleName(), name);
        assertTrue(entry, table.contains(entry));
      }
    }
  }
}
