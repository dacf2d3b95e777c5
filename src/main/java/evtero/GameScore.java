package evtero;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Five high scores are kept in memory and in the record store "EvteroHighScores", one record per
 * slot. Record id i + 1 holds slot i as a short score followed by a UTF name.
 */
public class GameScore {
    public GameScore() {
    }

    /**
     * The maximum number of records in high scores.
     */
    public static final int MAX_RECORDS = 5;
    /**
     * Record Store for high scores.
     */
    private static RecordStore recordStore;

    /**
     * Total list of results.
     */
    private static short scores[] = new short[MAX_RECORDS];
    /**
     * Total score names.
     */
    private static String names[] = new String[MAX_RECORDS];

    /**
     * Fill an empty record store with blank records.
     */
    private static void resetRecords() {
        // Every slot starts as score 0 with an empty name, and the same bytes are added
        // MAX_RECORDS times.
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(buf);
        try {
            byte[] data;
            try {
                dos.writeShort(0);
                dos.writeUTF("");
                data = buf.toByteArray();
                dos.close();
            } catch (IOException ioe) {
                throw new RecordStoreException();
            }

            // Fill the record store with high scores.
            for (int i = 0; i < MAX_RECORDS; i++) {
                scores[i] = 0;
                names[i] = "";

                recordStore.addRecord(data, 0, data.length);
            }
        } catch (RecordStoreException rse) {
            // On failure the store is closed, so later calls reopen it.
            closeHighScores();
        }
    }

    /**
     * Open the high score record store.
     */
    static void openHighScores() {
        try {
            // This leaves the store open and the arrays reloaded in record order. Callers close it
            // again.
            recordStore = RecordStore.openRecordStore("EvteroHighScores", true);

            if (recordStore.getNumRecords() == 0) {
                resetRecords();
            } else {    // have high scores available

                for (int i = 0; i < MAX_RECORDS; i++) {
                    // Record ids start at 1. A missing id throws InvalidRecordIDException, a
                    // RecordStoreException. That ends the loop and keeps the remaining slots as
                    // they were.
                    byte buffer[] = recordStore.getRecord(i + 1);
                    if (buffer != null) {
                        try {
                            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
                            DataInputStream dis = new DataInputStream(bais);

                            scores[i] = dis.readShort();
                            names[i] = dis.readUTF();
                            dis.close();
                        } catch (IOException ioe) {
                        }
                    }
                }

            } // We have earlier records. Get them.
        } catch (RecordStoreException rse) {
        }
    }

    /**
     * Close the high score RecordStore.
     */
    static void closeHighScores() {
        if (recordStore != null) {
            try {
                recordStore.closeRecordStore();
            } catch (RecordStoreException rse) {
            }
            recordStore = null;
        }
    }

    /**
     * Sets the high score for the name.
     *
     * @param score  score
     * @param name   name
     */
    static void setHighScore(int score, String name) {
        // isHighScore opens and closes the store, so it is reopened below before writing.
        if (!isHighScore(score)) {
            return;
        }
        try {
            byte[] data;
            try {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(buf);

                // Scores are stored as a short, so 40000 would be saved as -25536.
                dos.writeShort(score);
                dos.writeUTF(name);
                data = buf.toByteArray();
                dos.close();
            } catch (IOException ioe) {
                throw new RecordStoreException();
            }

            if (recordStore == null) {
                openHighScores();
            }

            // The lowest slot is overwritten both in the store and in memory.
            int lowestIndex = indexOfLowestScore();
            recordStore.setRecord(lowestIndex + 1, data, 0, data.length);
            scores[lowestIndex] = (short) score;
            names[lowestIndex] = name;

            if (recordStore != null) {
                closeHighScores();
            }
        } catch (RecordStoreException rse) {
        }
    }


    /**
     * Check whether the score is among the best results.
     *
     * @param score Result.
     * @return True if the result is among the best.
     */
    public static boolean isHighScore(int score) {
        if (recordStore == null) {
            openHighScores();
        }

        boolean b = false;
        for (int i = 0; i < MAX_RECORDS; i++) {
            // This is true only when the score strictly beats a stored one. Equalling the lowest
            // is not enough.
            if (scores[i] < score) {
                b = true;
            }
        }

        if (recordStore != null) {
            closeHighScores();
        }
        return b;
    }

    /**
     * Determine the index position in the smallest queue tally.
     *
     * @return The index position.
     */
    private static int indexOfLowestScore() {
        int min = 0;
        int minIndex = 0;

        for (int i = 0; i < MAX_RECORDS; i++) {
            if (i == 0) {
                min = scores[i];
                minIndex = i;
            } else {
                // With ties, the last such slot wins.
                if (scores[i] <= min) {
                    min = scores[i];
                    minIndex = i;
                }
            }
        }
        return minIndex;
    }

    /**
     * Get all high scores, and names as a single array of strings for easier display.
     *
     * @return An array containing strings consisting of name and score.
     */
    static String[] getHighScores() {
        if (recordStore == null) {
            openHighScores();
        }


        // This bubble sort, highest first, reorders the in-memory arrays only. The store keeps its
        // order, and the next openHighScores reloads by record id, so slot indices match record
        // ids again before any write.
        for (int i = 1; i < MAX_RECORDS; i++) {
            for (int j = MAX_RECORDS - 1; j >= i; j--) {
                short _score;
                String _names;
                if (scores[j - 1] < scores[j]) {
                    _score = scores[j - 1];
                    scores[j - 1] = scores[j];
                    scores[j] = _score;
                    _names = names[j - 1];
                    names[j - 1] = names[j];
                    names[j] = _names;
                }
            }
        }

        String[] highScores = new String[MAX_RECORDS];

        for (int i = 0; i < MAX_RECORDS; i++) {
            // Each line has the form "name score".
            highScores[i] = names[i] + " " + scores[i];
        }

        if (recordStore != null) {
            closeHighScores();
        }

        return highScores;
    }
}
