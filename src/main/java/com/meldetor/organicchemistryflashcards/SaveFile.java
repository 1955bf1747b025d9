package com.meldetor.organicchemistryflashcards;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SaveFile {

    ArrayList toSave;
    String fileName;

// removes duplicates from very large lists and logs the list as a flat comma-separated string

    public void saveSQ(ArrayList toSave, String fileName) {
        // Only lists over 10000 entries are deduplicated, and passing them through the HashSet
        // loses their original order.
        if (toSave.size() > 10000) {
            Set<String> hs = new HashSet<>();//create a temp set to ensure it isn't a duplicate
            hs.addAll(toSave);
            toSave.clear();
            toSave.addAll(hs);
        }
        //strip the list brackets and extra spaces from the saved information
        try {
            // For example "[a, b, c]" becomes "a,b,c"; brackets and ", " inside elements are
            // altered too.
            String toSaveTemp = String.valueOf(toSave).replaceAll("\\[ ", "").replaceAll("\\[,", "").replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("  ", " ").replaceAll(", ", ",");
            Log.d("saved", toSaveTemp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
