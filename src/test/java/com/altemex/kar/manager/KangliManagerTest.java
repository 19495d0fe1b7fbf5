/*
 * Exercises the manager's script calls end to end from a new account that owns a robot. It adds a
 * script and an item from an uploaded file, renames the item and checks that the file downloads
 * unchanged. It then adds two audio records and deletes one, and finally deletes the item and the
 * script. answer turns each Observable into its first value.
 */
package com.altemex.kar.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.altemex.kar.bean.kangli.KangliAudio;
import com.altemex.kar.bean.kangli.KangliScriptAudios;
import com.altemex.kar.bean.kangli.KangliScriptInfo;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.zjrobot.PhoneTest;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class KangliManagerTest extends PhoneTest {
    /**
     * Collects emissions and issues up to 50 wait 100 commands until one arrives. If none does,
     * get(0) throws IndexOutOfBoundsException and the test fails there; only the first value is
     * returned.
     */
    private <T> T answer(Observable<T> call) throws Exception {
        List<T> got = new ArrayList<>();
        call.subscribe(got::add);
        for (int i = 0; i < 50 && got.isEmpty(); i++) {
            run("wait 100");
        }
        return got.get(0);
    }

    /**
     * Builds audio metadata for the given script item. The format fields are fixed, so only the
     * title differs between the two records added.
     */
    private KangliAudio audio(String scriptId, String index, String title) {
        KangliAudio audio = new KangliAudio();
        audio.setScriptId(scriptId);
        audio.setIndex(index);
        audio.setTitle(title);
        audio.setAudioType("opus");
        audio.setChannel("1");
        audio.setFrequency("16000");
        audio.setBitrate("2400");
        audio.setDuration("3");
        return audio;
    }

    @Test
    public void aScriptsItemsAndAudiosAreAddedEditedAndDeleted() throws Exception {
        registerWithOwnRobot();
        KangliManager manager = new KangliManager(app());
        byte[] sound = new byte[256];
        // Each of the 256 byte values appears once, so any byte changed or lost in upload or
        // download breaks the assertArrayEquals below.
        for (int i = 0; i < sound.length; i++) {
            sound[i] = (byte) i;
        }
        File file = new File(app().getCacheDir(), "words.opus");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(sound);
        }
        String scriptId = answer(manager.getScriptId()).getResult().getScriptId();
        KangliScriptInfo first = answer(manager.addScript(scriptId, file.getPath())).getResult();
        String index = answer(manager.addScriptParams(scriptId, "Good morning", file.getPath())).getResult().getIndex();
        // The JSON names the item by scriptId and index and carries the new text. The list then
        // holds the entry from addScript plus this item, which is why the renamed one is at
        // position 1 and one entry is left after the item is deleted.
        answer(manager.saveScriptParams("{\"scriptId\":\"" + scriptId + "\",\"index\":\"" + index + "\",\"paramsInfo\":\"Good night\"}"));
        List<KangliScriptInfo> items = answer(manager.queryContentList(scriptId)).getResult().getParams();
        assertEquals(2, items.size());
        assertEquals("Good night", items.get(1).getParamsInfo());
        try (InputStream in = new URL(first.getUrl()).openStream()) {
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            for (int b = in.read(); b >= 0; b = in.read()) {
                got.write(b);
            }
            assertArrayEquals(sound, got.toByteArray());
        }

        String one = answer(manager.addAudio(audio(scriptId, index, "one"), file.getPath())).getResult().getId();
        answer(manager.addAudio(audio(scriptId, index, "two"), file.getPath()));
        answer(manager.delAudios(one, scriptId));
        KangliScriptAudios audios = answer(manager.queryAudioList(scriptId, index)).getResult();
        assertEquals(1, audios.getAudios().size());
        assertEquals("two", audios.getAudios().get(0).getTitle());

        answer(manager.delScriptParams(scriptId, index));
        assertEquals(1, answer(manager.queryContentList(scriptId)).getResult().getParams().size());
        answer(manager.delScript(scriptId));
        KarResponseInfo<KangliScriptAudios> gone = answer(manager.queryContentList(scriptId));
        // After the script is deleted, the query still emits a response, with a non-zero error
        // code rather than an empty list.
        assertNotEquals(0, gone.getErrorCode());
    }
}
