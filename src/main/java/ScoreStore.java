/*
 * Keeps a five-entry high-score table in the record store "optisp": record 1 holds five ints
 * followed by one UTF string of the five names joined together, and record 2 holds the up_record
 * bytes. loadRecords() opens the store, writes the caller's arrays as defaults when it is empty,
 * then reads record 1 back into those arrays. addScore() puts a new entry in the last slot, sorts,
 * and rewrites record 1. saveRecords() writes through the recordStore field, so the store must be
 * opened before it is called.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

//管理游戏记录存储的类
public final class ScoreStore {

    private RecordStore recordStore;

    /**
     * Swap sort over the first five slots, highest score first, moving each name with its score so
     * the pairs stay matched; both arrays need at least five entries.
     */
    public final void sortScores(int[] scores, String[] names) {
        for (int i = 0; i < 5; i++) {
            for (int j = i + 1; j < 5; j++) {
                if (scores[i] < scores[j]) {
                    int tempScore = scores[i];
                    scores[i] = scores[j];
                    scores[j] = tempScore;
                    String temp = names[i];
                    names[i] = names[j];
                    names[j] = temp;
                }
            }
        }
    }

    public final void saveRecords(boolean isNewRecord, int[] scores, String[] names, byte[] up_record) {
        try {
            String theScoreName = "";
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            for (int i = 0; i < 5; i++) {
                dos.writeInt(scores[i]);
                theScoreName = theScoreName + names[i];
            }
            dos.writeUTF(theScoreName);
            byte[] scoreRec = baos.toByteArray();
            // A fresh store gets two added records so ids 1 and 2 exist; later saves replace only
            // record 1, leaving record 2 as first written.
            if (isNewRecord) {
                recordStore.addRecord(scoreRec, 0, scoreRec.length);
                recordStore.addRecord(up_record, 0, up_record.length);
            } else {
                recordStore.setRecord(1, scoreRec, 0, scoreRec.length);
            }
            baos.close();
        } catch (Exception e) {
            System.out.println("initRecordStore" + e);
        }
    }

    public final void loadRecords(int[] scores, String[] names, byte[] up_record) {
        try {
            recordStore = RecordStore.openRecordStore("optisp", true);
            if (recordStore.getNumRecords() == 0) {
                saveRecords(true, scores, names, up_record);
            }
            byte[] rec = recordStore.getRecord(1);
            ByteArrayInputStream bais = new ByteArrayInputStream(rec);
            DataInputStream dis = new DataInputStream(bais);
            for (byte i = 0; i < 5; i++) {
                scores[i] = dis.readInt();
            }
            String theScoreName = dis.readUTF();
            for (byte i = 0; i < 5; i++) {
                // Names are read back as fixed three-character slices of the joined string: name i
                // spans characters 3i to 3i+2, so the fifth name is characters 12 to 14.
                names[i] = theScoreName.substring(i * 3, i * 3 + 3);
            }
            rec = recordStore.getRecord(2);
            recordStore.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addScore(String[] names, int[] scores, char[] testName, int testScore, byte[] up_record) {                          //保存最新的游戏记录
        // The new entry overwrites the fifth, lowest-ranked slot before sorting, so that old score
        // leaves the table and the sort moves the new one to its rank.
        names[4] = new String(testName);
        scores[4] = testScore;
        sortScores(scores, names);
        try {
            // Reopened here because saveRecords() needs an open recordStore; passing false makes
            // it rewrite record 1 only.
            recordStore = RecordStore.openRecordStore("optisp", true);
            saveRecords(false, scores, names, up_record);
            recordStore.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
