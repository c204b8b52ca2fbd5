package com.ss.android.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Null-safe string checks, and md5 keys naming cached images and checking downloaded files. */
public class StringDigestUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void emptyIsNotBlankForWhitespace() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertFalse(StringUtils.isEmpty(" \t"));
        assertTrue(StringUtils.isBlank(" \t"));
        assertFalse(StringUtils.isBlank(" x "));
    }

    @Test
    public void equalIsNullSafe() {
        assertTrue(StringUtils.equal(null, null));
        assertFalse(StringUtils.equal(null, "a"));
        assertFalse(StringUtils.equal("a", null));
        assertTrue(StringUtils.equal("a", new String("a")));
    }

    @Test
    public void md5IsLowerCaseHexOfUtf8Bytes() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.md5("abc"));
        // UTF-8 bytes e4 b8 ad
        assertEquals("aed1dfbc31703955e64806b799b67645", DigestUtils.md5("\u4e2d"));
        assertNull(DigestUtils.md5(null));
        assertNull(DigestUtils.md5(""));
    }

    @Test
    public void fileMd5MatchesDigestOfContent() throws Exception {
        File file = tmp.newFile("a.js");
        FileOutputStream out = new FileOutputStream(file);
        out.write("abc".getBytes("UTF-8"));
        out.close();
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.fileMd5(file));
        assertNull(DigestUtils.fileMd5(new File(tmp.getRoot(), "missing.js")));
        assertNull(DigestUtils.fileMd5(tmp.getRoot()));
    }
}
