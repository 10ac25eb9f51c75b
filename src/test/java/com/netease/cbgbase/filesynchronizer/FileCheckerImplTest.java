package com.netease.cbgbase.filesynchronizer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.cbgbase.filesynchronizer.ktExt.FileUtilKt;
import com.netease.cbgbase.filesynchronizer.model.FileInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** A synced file counts as valid only with the expected MD5 and, when asked, JSON content. */
public class FileCheckerImplTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String name, String text) throws Exception {
        File file = tmp.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.close();
        return file;
    }

    @Test
    public void md5AndJsonDecideValidity() throws Exception {
        FileCheckerImpl checker = new FileCheckerImpl();
        File json = write("config.json", "{\"version\":3}");
        FileInfo info = new FileInfo();
        info.setFileMd5(FileUtilKt.getMd5(json));
        assertTrue(checker.checkDownloadFileValid(info, json));

        info.setFileMd5("00000000000000000000000000000000");
        assertFalse(checker.checkDownloadFileValid(info, json));

        File text = write("notes.json", "not json at all");
        FileInfo textInfo = new FileInfo();
        textInfo.setFileMd5(FileUtilKt.getMd5(text));
        assertTrue(checker.checkDownloadFileValid(textInfo, text));
        checker.setCheckFileJsonFormat(true);
        assertFalse(checker.checkDownloadFileValid(textInfo, text));
        assertTrue(checker.checkDownloadFileValid(withMd5(json), json));
    }

    private static FileInfo withMd5(File file) {
        FileInfo info = new FileInfo();
        info.setFileMd5(FileUtilKt.getMd5(file));
        return info;
    }
}
