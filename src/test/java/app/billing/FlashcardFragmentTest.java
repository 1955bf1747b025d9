/*
 * Drives the quiz screen under Robolectric as a user would. Each test starts MainActivity afresh,
 * finds the correct answer by matching the shown question against the lines of res/raw/text,
 * clicks buttons and posts EventBus events. It then checks the result panel, toasts, banner and
 * saved files. Each line of that file is split on commas: field 0 is the question, 1 a second
 * question part or NA, 2 the correct answer, 4, 6 and 8 the other answers, 11 an explanation, 12
 * the category and 13 the key kept in the seen list.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.meldetor.organicchemistryflashcards.MainActivity;
import com.meldetor.organicchemistryflashcards.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The quiz screen as MainActivity starts it, driven as a user taps it. */
@RunWith(RobolectricTestRunner.class)
public class FlashcardFragmentTest {
    /**
     * Parallel to BUTTON_TEXTS: index i is the clickable button whose label is BUTTON_TEXTS[i],
     * which answer relies on to click the button showing a given text.
     */
    private static final int[] BUTTONS = {R.id.button_name_left, R.id.button_name_right,
            R.id.bottom_left_button, R.id.bottom_right_button};
    private static final int[] BUTTON_TEXTS = {R.id.top_left_button_text, R.id.top_right_button_text,
            R.id.bottom_left_button_text, R.id.bottom_right_button_text};
    /** Questions per round: every question less the two of "Premium Reactions". */
    private static final int ALLOWED_QUESTIONS = 8;

    /**
     * Rebuilt by start before each test, and again when a test calls start itself to simulate a
     * fresh launch.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup takes the activity through creation to resumed and visible, so the fragment has
        // already laid out its first question.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void finish() {
        // Tears down only an activity still alive, since a test may have destroyed it itself.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private List<String> rawLines(int rawId) throws IOException {
        List<String> lines = new ArrayList<>();
        // One entry per line with line ends removed; an empty resource gives an empty list.
        try (InputStream in = activity.getResources().openRawResource(rawId)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** A field of the question file as the screen shows it. */
    private static String shown(String field) {
        // Turns "~~d" into the Unicode subscript digit, so "CH~~3" becomes "CH₃", since U+2080
        // plus 3 is U+2083.
        for (int digit = 0; digit <= 9; digit++) {
            field = field.replace("~~" + digit, String.valueOf((char) ('\u2080' + digit)));
        }
        // "!!" becomes a comma only after splitting, because a real comma inside a field would
        // have split the line; the HTML is then reduced to plain text.
        return Html.fromHtml(field.replace("!!", ",")).toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The line of res/raw/text whose question the screen shows, split into its fields. */
    private String[] shownQuestion() throws IOException {
        ViewGroup question = activity.findViewById(R.id.question);
        // The first child of R.id.question holds the question text; a second child is present only
        // when field 1 is not NA.
        String questionText = ((TextView) question.getChildAt(0)).getText().toString();
        for (String line : rawLines(R.raw.text)) {
            String[] fields = line.split(",");
            // The first matching line wins, so two lines with the same shown question would both
            // resolve to the earlier one.
            if (shown(fields[0]).equals(questionText)) {
                return fields;
            }
        }
        throw new AssertionError("not a question of res/raw/text: " + questionText);
    }

    /** The index of the one button that shows the shown question's correct answer. */
    private int correctButton() throws IOException {
        String correct = shown(shownQuestion()[2]);
        List<Integer> holding = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (text(BUTTON_TEXTS[i]).equals(correct)) {
                holding.add(i);
            }
        }
        // Fails when no button or several buttons carry the correct text; other tests call
        // correctButton purely for this check on the newly laid-out question.
        assertEquals("buttons holding the correct answer", 1, holding.size());
        return holding.get(0);
    }

    private void answer(boolean right) throws IOException {
        int correct = correctButton();
        // A wrong answer clicks the next button round, so a correct answer on button 3 gives a
        // click on button 0; this is wrong only because correctButton proved the correct text is
        // on one button.
        activity.findViewById(BUTTONS[right ? correct : (correct + 1) % 4]).performClick();
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    private String savedFile(String name) throws IOException {
        return new String(Files.readAllBytes(activity.getFileStreamPath(name).toPath()), StandardCharsets.UTF_8);
    }

    private List<String> customToastTexts() {
        List<String> texts = new ArrayList<>();
        // Toasts without a view are skipped, so only custom toasts holding R.id.toast_text, such
        // as the streak toasts, are counted.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null) {
                texts.add(((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void startShowsAQuestionWithItsAnswersAndTheBanner() throws IOException {
        String[] fields = shownQuestion();
        ViewGroup question = activity.findViewById(R.id.question);
        // One child when field 1 is NA, otherwise two.
        assertEquals(fields[1].equals("NA") ? 1 : 2, question.getChildCount());
        Set<String> answers = new HashSet<>();
        for (int id : BUTTON_TEXTS) {
            answers.add(text(id));
        }
        // Compared as sets, so the four answers may appear on the buttons in any order.
        assertEquals(new HashSet<>(Arrays.asList(shown(fields[2]), shown(fields[4]), shown(fields[6]),
                shown(fields[8]))), answers);
        correctButton();
        ViewGroup ads = activity.findViewById(R.id.adscontainer);
        // The banner must be the first child of the ads container.
        assertEquals(R.id.adView, ads.getChildAt(0).getId());
    }

    @Test
    public void answersFillTheResultPanelAndLayOutTheNextQuestion() throws IOException {
        String[] first = shownQuestion();
        answer(true);
        assertEquals("Correct", text(R.id.stats_display_line1_2));
        // ARGB values: opaque green for a right answer here and opaque red for a wrong one below.
        assertEquals(0xFF008000, ((TextView) activity.findViewById(R.id.stats_display_line1_2)).getCurrentTextColor());
        // One right of one answered gives 100%; after the wrong second answer below, 1 of 2 gives
        // 50%.
        assertEquals("100% correct (1 of 1)", text(R.id.stats_display_line2));
        assertEquals(shown(first[0]), text(R.id.stats_display_line3));
        assertEquals(shown(first[2]), text(R.id.stats_display_line4));
        assertTrue(text(R.id.stats_display_line5).startsWith(shown(first[11]) + " See Wikipedia article on "));
        assertEquals("Category: " + first[12], text(R.id.stats_display_line6));
        correctButton();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 1 of the content view is the bar the Snackbar stub adds to it, and child 1 of that
        // bar is its action button; clicking it removes the bar, leaving only the fragment's view.
        Button gotIt = (Button) ((ViewGroup) content.getChildAt(1)).getChildAt(1);
        assertEquals("Got it", gotIt.getText().toString());
        gotIt.performClick();
        assertEquals(1, content.getChildCount());

        String[] second = shownQuestion();
        answer(false);
        assertEquals("Incorrect", text(R.id.stats_display_line1_2));
        assertEquals(0xFFFF0000, ((TextView) activity.findViewById(R.id.stats_display_line1_2)).getCurrentTextColor());
        assertEquals("50% correct (1 of 2)", text(R.id.stats_display_line2));
        assertEquals(shown(second[2]), text(R.id.stats_display_line4));
        correctButton();
    }

    @Test
    public void everySixthAnswerInARowShowsAStreakToast() throws IOException {
        // The first line of each streak resource is a comma list of the messages one toast may
        // show.
        List<String> hot = Arrays.asList(rawLines(R.raw.hotstreak).get(0).split(","));
        List<String> cold = Arrays.asList(rawLines(R.raw.coldstreak).get(0).split(","));
        for (int i = 0; i < 5; i++) {
            answer(true);
        }
        assertTrue(customToastTexts().isEmpty());
        // The sixth right answer in a row is the first to raise a toast; six wrong answers then
        // raise a second one, taken from the cold list.
        answer(true);
        assertEquals(1, customToastTexts().size());
        assertTrue(hot.contains(customToastTexts().get(0)));
        for (int i = 0; i < 6; i++) {
            answer(false);
        }
        assertEquals(2, customToastTexts().size());
        assertTrue(cold.contains(customToastTexts().get(1)));
    }

    @Test
    public void seenListKeepsAtMostFourCopiesAndAWrongAnswerClearsTheKey() throws IOException {
        post(new SmartQuestionsEvent(false));
        // Four rounds of right answers give every key four copies; a fifth round removes one.
        for (int i = 0; i < 4 * ALLOWED_QUESTIONS; i++) {
            answer(true);
        }
        controller.pause();
        // Pausing writes the seen list as comma-separated keys: eight keys times four copies gives
        // 32 entries.
        List<String> seen = Arrays.asList(savedFile("savedSQ.txt").split(","));
        assertEquals(4 * ALLOWED_QUESTIONS, seen.size());
        assertEquals(ALLOWED_QUESTIONS, new HashSet<>(seen).size());
        controller.resume();
        for (int i = 0; i < ALLOWED_QUESTIONS; i++) {
            answer(true);
        }
        // Read before answering, since answering lays out the next question.
        String wrongKey = shownQuestion()[13];
        answer(false);
        controller.pause();
        seen = Arrays.asList(savedFile("savedSQ.txt").split(","));
        // After the fifth round each key has three copies; the wrong answer drops every copy of
        // its key, leaving 7 keys and 21 entries.
        assertEquals(0, Collections.frequency(seen, wrongKey));
        for (String key : new HashSet<>(seen)) {
            assertEquals(3, Collections.frequency(seen, key));
        }
        assertEquals(ALLOWED_QUESTIONS - 1, new HashSet<>(seen).size());
    }

    @Test
    public void selectedCategoriesLimitTheQuestionsAndAnEmptySelectionReloadsThem() throws IOException {
        post(new CategorySelectionEvent(new ArrayList<>(Collections.singletonList("Nomenclature"))));
        // The question on screen was chosen before the selection arrived, so it may be from any
        // category and is answered before checking.
        answer(true);
        for (int i = 0; i < 6; i++) {
            assertEquals("Nomenclature", shownQuestion()[12]);
            answer(false);
        }
        post(new CategorySelectionEvent(new ArrayList<>()));
        // An empty selection shows the select_subject toast on the next answer and brings back
        // every allowed category.
        answer(false);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.select_subject)));
        Set<String> categories = new HashSet<>();
        for (int i = 0; i < ALLOWED_QUESTIONS; i++) {
            categories.add(shownQuestion()[12]);
            answer(false);
        }
        assertTrue(categories.size() > 1);
        // Premium Reactions stays out even when the categories are reloaded.
        assertFalse(categories.contains("Premium Reactions"));
    }

    @Test
    public void premiumQuestionsStayHiddenAndPremiumRemovesTheBanner() throws IOException {
        post(new SmartQuestionsEvent(false));
        Set<String> categories = new HashSet<>();
        // Two rounds with smart questions off reach the premium sample questions but never Premium
        // Reactions.
        for (int i = 0; i < 2 * ALLOWED_QUESTIONS; i++) {
            categories.add(shownQuestion()[12]);
            answer(true);
        }
        assertTrue(categories.contains("Premium Sample Mechanisms"));
        assertFalse(categories.contains("Premium Reactions"));
        assertNotNull(activity.findViewById(R.id.adView));
        post(new PremiumStateEvent(true));
        // Turning premium on removes the banner view from its container altogether rather than
        // hiding it.
        assertNull(activity.findViewById(R.id.adView));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adscontainer)).getChildCount());
    }

    @Test
    public void passingEveryQuestionStartsANewRound() throws IOException {
        String startingOver = activity.getString(R.string.starting_over);
        String seenAll = activity.getString(R.string.seen_all_toast);
        // Seven wrong answers stay inside one round of eight; the eighth completes it and shows
        // starting_over.
        for (int i = 1; i < ALLOWED_QUESTIONS; i++) {
            answer(false);
        }
        assertFalse(ShadowToast.showedToast(startingOver));
        answer(false);
        assertTrue(ShadowToast.showedToast(startingOver));
        post(new SmartQuestionsEvent(false));
        for (int i = 0; i < ALLOWED_QUESTIONS; i++) {
            answer(false);
        }
        assertTrue(ShadowToast.showedToast(seenAll));
    }

    @Test
    public void pauseSavesTheSeenListAndCategoriesForTheNextStart() throws IOException {
        String key = shownQuestion()[13];
        answer(true);
        post(new CategorySelectionEvent(new ArrayList<>(Collections.singletonList("Functional Groups"))));
        controller.pause().stop().destroy();
        // After one right answer the seen list holds just that question's key, and the category
        // file just the one selection.
        assertEquals(key, savedFile("savedSQ.txt"));
        assertEquals("Functional Groups", savedFile("categories.txt"));

        start();
        // The fresh activity reads both files back, so its first question comes from the saved
        // category.
        assertEquals("Functional Groups", shownQuestion()[12]);
        controller.pause();
        // The seen list survives the restart unchanged because no answer was given.
        assertEquals(key, savedFile("savedSQ.txt"));

        // A seen list without a categories file starts with every allowed category.
        controller.stop().destroy();
        assertTrue(activity.getFileStreamPath("categories.txt").delete());
        start();
        assertFalse(shownQuestion()[12].startsWith("Premium R"));
        controller.pause();
        assertEquals(key, savedFile("savedSQ.txt"));
        // With the category file deleted, pausing writes back every allowed category, with Premium
        // Reactions still left out.
        assertEquals(new HashSet<>(Arrays.asList("Nomenclature", "Functional Groups", "Premium Sample Mechanisms")),
                new HashSet<>(Arrays.asList(savedFile("categories.txt").split(","))));
    }
}
