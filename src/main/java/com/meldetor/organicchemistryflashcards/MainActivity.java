/*
 * Adds a FlashcardFragment over the whole content area only on a fresh start, since after
 * re-creation the framework restores the fragment it already had.
 */
package com.meldetor.organicchemistryflashcards;

import android.app.Activity;
import android.os.Bundle;

import app.billing.FlashcardFragment;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new FlashcardFragment())
                    .commit();
        }
    }
}
