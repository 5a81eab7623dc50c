/*
 * Persists general settings in a record store named "GEN_SETTINGS" that holds one record: the
 * language code as a UTF string, then the sound-enabled boolean. loadGeneralSettings opens the
 * store, creating it if needed, and then either applies the stored values to
 * CoreMidlet.SEL_LANGUAGE and MusicPlayer or writes defaults. saveGeneralSettings writes the
 * current values back. Writes and reads must keep the same field order.
 */
package unnamed;

import com.drareto.core.CoreMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SettingsStore {

    public static SettingsStore instance = null;

    /**
     * Registers itself in the static instance; the load and save work is static and does not use
     * this object.
     */
    public SettingsStore() {
        instance = this;
    }

    /**
     * Opens the store with createIfNecessary false, so saving before loadRecord has created the
     * store makes the open throw. The exception is printed and nothing is saved.
     */
    private static void saveRecord(String recID) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(recID, false);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream os = new DataOutputStream(bos);
            if (recID.equals("GEN_SETTINGS")) {
                os.writeUTF(CoreMidlet.SEL_LANGUAGE);
                os.writeBoolean(MusicPlayer.instance.soundEnabled);
            }
            os.flush();
            byte[] data = bos.toByteArray();
            // The first save adds the record, which becomes record 1; later saves overwrite record
            // 1.
            if (rs.getNumRecords() == 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
            bos.reset();
            bos.close();
            os.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }
            } catch (RecordStoreException e) {
            }
        }
    }

    public final void loadGeneralSettings() {
        loadRecord("GEN_SETTINGS");
    }

    public final void saveGeneralSettings() {
        saveRecord("GEN_SETTINGS");
    }

    private static void loadRecord(String recID) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(recID, true);
            // Only a store with exactly one record is read. Any other count, including a newly
            // created empty store, leads to defaults being written.
            if (rs.getNumRecords() == 1) {
                byte[] data = rs.getRecord(1);
                ByteArrayInputStream bis = new ByteArrayInputStream(data);
                DataInputStream is = new DataInputStream(bis);
                if (recID.equals("GEN_SETTINGS")) {
                    CoreMidlet.SEL_LANGUAGE = is.readUTF();
                    MusicPlayer.instance.setSoundEnabled(is.readBoolean());
                }
                bis.reset();
                bis.close();
                is.close();
            } else {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                DataOutputStream os = new DataOutputStream(bos);
                if (recID.equals("GEN_SETTINGS")) {
                    // The defaults are language "HI" and sound flag true, and SEL_LANGUAGE is set
                    // directly here.
                    CoreMidlet.SEL_LANGUAGE = "HI";
                    os.writeUTF(CoreMidlet.SEL_LANGUAGE);
                    os.writeBoolean(true);
                }
                os.flush();
                byte[] data = bos.toByteArray();
                if (rs.getNumRecords() == 0) {
                    rs.addRecord(data, 0, data.length);
                } else {
                    rs.setRecord(1, data, 0, data.length);
                }
                bos.reset();
                bos.close();
                os.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }
            } catch (RecordStoreException e) {
            }
        }
    }
}
