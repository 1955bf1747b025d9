/*
 * Runs a four-choice flashcard quiz in which each question is one comma-separated line of a raw
 * text resource, read by its 1-based line number and drawn into a question area, four answer
 * buttons and a block of stats lines. onCreateView shuffles the line numbers, restores the saved
 * seen-list and categories, shows the first question and wires the buttons. Each press scores the
 * shown question, updates stats and streak toasts, then runs showNextQuestion, showQuestion and
 * updateAnswerButtons in that order. The shown question sits at index questionCount + skipCount of
 * questionOrder, so every step past a question raises position together with one of those two
 * counters. EventBus events switch smart mode, premium state and the category filter, and onPause
 * saves the seen-list and categories to internal files.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.snackbar.Snackbar;
import com.meldetor.organicchemistryflashcards.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds all quiz state in fields. The row layout the code relies on: field 0 is the question text,
 * 1 the question image, 2 and 3 the correct answer's text and image, 4 to 9 three more text/image
 * pairs, 10 a Wikipedia link, 11 the longer answer text, 12 the category and 13 the value tracked
 * in seenQuestions.
 */
public class FlashcardFragment extends Fragment {
    /**
     * Index into shuffledOrder of the row now shown, or of the next candidate right after a button
     * press; it resets to 0 whenever a new shuffled round starts.
     */
    private int position;
    /**
     * Line number of the row being scored inside a button handler, taken from questionOrder.
     */
    private int currentQuestion;
    /**
     * Number of questions answered; it rises by one per button press before scoring, so it is at
     * least 1 whenever showAnswerStats divides by it.
     */
    private int questionCount;
    private int correctCount;
    /**
     * Number of rows passed over by showNextQuestion; it is added to questionCount to index
     * questionOrder, so a skip that did not raise it would make the handlers score the wrong row.
     */
    private int skipCount;
    /**
     * Category names that a row's field 12 must match exactly for the row to be shown; replaced
     * wholesale by loadCategories, readListFile or a CategorySelectionEvent.
     */
    private ArrayList<String> selectedCategories = new ArrayList<>();
    /**
     * Field 12 of every row in file order, repeats included; rebuilt by each loadCategories call.
     */
    private final ArrayList<String> categoryColumn = new ArrayList<>();
    /**
     * Alternating name and count entries; for example, a category found on 40 rows adds its name
     * and then "40".
     */
    private final ArrayList<String> categoryCounts = new ArrayList<>();
    /**
     * The even-index entries of categoryCounts, which means each distinct category appears once.
     */
    private final ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * Every shuffled round appended end to end. It only grows, so questionCount + skipCount keeps
     * indexing it correctly across rounds even though position restarts at 0 each round.
     */
    private final List<Integer> questionOrder = new ArrayList<>();
    /**
     * The current round: line numbers 1 to the line count, in random order.
     */
    private List<Integer> shuffledOrder = new ArrayList<>();
    /**
     * Split fields of the row now in play. showNextQuestion overwrites it, so a handler must
     * finish reading the answered row before calling that method.
     */
    private String[] currentQuestionFields;
    /**
     * Field-13 values, one entry per recent correct answer with up to four repeats. Smart mode
     * uses them to make well-known rows less likely; the list is saved as savedSQ.txt.
     */
    private ArrayList<String> seenQuestions = new ArrayList<>();
    /**
     * Consecutive correct answers; a wrong answer resets it, and wrongStreak works the same way in
     * reverse. Toasts fire at multiples of 6.
     */
    private int correctStreak;
    private int wrongStreak;
    /**
     * Line number chosen by showNextQuestion for the row being shown.
     */
    private int questionId;
    /**
     * "Correct" or "Incorrect" for the last press; answerColor holds the matching hex string that
     * is passed to Color.parseColor.
     */
    private String lastResult;
    private String answerColor;
    /**
     * When true, rows already in seenQuestions are randomly passed over; set by
     * SmartQuestionsEvent.
     */
    private boolean smartMode = true;
    /**
     * When true, the banner is removed, and categories containing "Premium" survive
     * loadCategories.
     */
    private boolean isPremium = false;

    /**
     * Banner taken from the layout; onCreateView loads it and hideAdsIfPremium removes it.
     */
    AdView adView;

    private void showStatsLine4(String stats_line4) {
        ((TextView) requireActivity().findViewById(R.id.stats_display_line4)).setText(Html.fromHtml(stats_line4));
    }
    /**
     * This line receives the HTML anchor built by wikipediaLink, so it alone gets
     * LinkMovementMethod, which makes the link respond to taps.
     */
    private void showStatsLine5(String stats_line5) {
        TextView tv = requireActivity().findViewById(R.id.stats_display_line5);
        tv.setText(Html.fromHtml(stats_line5));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
    private void showStatsLine6(String stats_line6) {
        ((TextView) requireActivity().findViewById(R.id.stats_display_line6)).setText(Html.fromHtml(stats_line6));
    }
    private void showStatsLine8(String stats_line8) {
        ((TextView) requireActivity().findViewById(R.id.stats_display_line8)).setText(Html.fromHtml(stats_line8));
    }
    private void showStatsLine9(String stats_line9) {
        ((TextView) requireActivity().findViewById(R.id.stats_display_line9)).setText(Html.fromHtml(stats_line9));
    }
    /**
     * Redraws the four answer buttons for the row just chosen by showNextQuestion. qC + sC is that
     * row's index in questionOrder, and the rotation must match the remainder that the button
     * handlers treat as correct.
     */
    private void updateAnswerButtons(int qC, int sC) {
        int flipQuestionSet;
        // the correct answer (fields 2 and 3) moves between the four buttons
        flipQuestionSet = ((questionOrder.get(qC+sC)+qC+3) % 4);

        if (flipQuestionSet == 0) {
            int img_dim = 300;
            ImageView ImageTopLeft = requireActivity().findViewById(R.id.top_left_button_image);
            loadImage(currentQuestionFields[3], ImageTopLeft, img_dim);
            ((TextView) requireActivity().findViewById(R.id.top_left_button_text)).setText(Html.fromHtml(convertSubscripts(currentQuestionFields[2])));

            ImageView bottomLeftImage = requireActivity().findViewById(R.id.bottom_left_button_image);
            loadImage(currentQuestionFields[5], bottomLeftImage, img_dim);
            ((TextView) requireActivity().findViewById(R.id.bottom_left_button_text)).setText(Html.fromHtml(convertSubscripts(currentQuestionFields[4])));

            ImageView topRightImage = requireActivity().findViewById(R.id.top_right_button_image);
            loadImage(currentQuestionFields[7], topRightImage, img_dim);
            ((TextView) requireActivity().findViewById(R.id.top_right_button_text)).setText(Html.fromHtml(convertSubscripts(currentQuestionFields[6])));

            ImageView bottomRightImage = requireActivity().findViewById(R.id.bottom_right_button_image);
            loadImage(currentQuestionFields[9], bottomRightImage, img_dim);
            ((TextView) requireActivity().findViewById(R.id.bottom_right_button_text)).setText(Html.fromHtml(convertSubscripts(currentQuestionFields[8])));
        }
        // Remainder 1 puts the correct answer top-right, the slot that button_name_right scores as
        // correct.
        if (flipQuestionSet == 1) {
            int img_dim = 300;
            ImageView ImageTopLeft = requireActivity().findViewById(R.id.top_left_button_image);
            loadImage(currentQuestionFields[5], ImageTopLeft ,img_dim);
            ((TextView) requireActivity().findViewById(R.id.top_left_button_text)).setText(Html.fromHtml(convertSubscripts(currentQuestionFields[4])));

            ImageView bottomLeftImage = requireActivity().findViewById(R.id.bottom_left_button_image);
            loadImage(currentQuestionFields[7], bottomLeftImage, img_dim);
            ((TextView) requireActivity().findViewById(R.id.bottom_left_button_text)).setText(Html.fromHtml(convertSubscripts(currentQuestionFields[6])));

            ImageView topRightImage = requireActivity().findViewById(R.id.top_right_button_image);
            loadImage(currentQuestionFields[3], topRightImage, img_dim);
            ((TextView) requireActivity().findViewById(R.id.top_right_button_text)).setText(Html.fromHtml(convertSubscripts(currentQuestionFields[2])));

            ImageView bottomRightImage = requireActivity().findViewById(R.id.bottom_right_button_image);
            loadImage(currentQuestionFields[9], bottomRightImage, img_dim);
            ((TextView) requireActivity().findViewById(R.id.bottom_right_button_text)).setText(Html.fromHtml(convertSubscripts(currentQuestionFields[8])));
        }
        // Remainder 2 puts the correct answer bottom-left, matching bottom_left_button.
        if (flipQuestionSet == 2) {
            int img_dim = 300;
            ImageView ImageTopLeft = requireActivity().findViewById(R.id.top_left_button_image);
            loadImage(currentQuestionFields[5], ImageTopLeft, img_dim);
            ((TextView) requireActivity().findViewById(R.id.top_left_button_text)).setText(Html.fromHtml(convertSubscripts(currentQuestionFields[4])));

            ImageView bottomLeftImage = requireActivity().findViewById(R.id.bottom_left_button_image);
            loadImage(currentQuestionFields[3], bottomLeftImage, img_dim);
            ((TextView) requireActivity().findViewById(R.id.bottom_left_button_text)).setText(Html.fromHtml(convertSubscripts(currentQuestionFields[2])));

            ImageView topRightImage = requireActivity().findViewById(R.id.top_right_button_image);
            loadImage(currentQuestionFields[7], topRightImage, img_dim);
            ((TextView) requireActivity().findViewById(R.id.top_right_button_text)).setText(Html.fromHtml(convertSubscripts(currentQuestionFields[6])));

            ImageView bottomRightImage = requireActivity().findViewById(R.id.bottom_right_button_image);
            loadImage(currentQuestionFields[9], bottomRightImage, img_dim);
            ((TextView) requireActivity().findViewById(R.id.bottom_right_button_text)).setText(Html.fromHtml(convertSubscripts(currentQuestionFields[8])));
        }
        // Remainder 3 puts the correct answer bottom-right, matching bottom_right_button; the
        // other pairs fill the remaining slots in field order.
        if (flipQuestionSet == 3) {
            int img_dim = 300;
            ImageView ImageTopLeft = requireActivity().findViewById(R.id.top_left_button_image);
            loadImage(currentQuestionFields[5], ImageTopLeft, img_dim);
            ((TextView) requireActivity().findViewById(R.id.top_left_button_text)).setText(Html.fromHtml(convertSubscripts(currentQuestionFields[4])));

            ImageView bottomLeftImage = requireActivity().findViewById(R.id.bottom_left_button_image);
            loadImage(currentQuestionFields[7], bottomLeftImage, img_dim);
            ((TextView) requireActivity().findViewById(R.id.bottom_left_button_text)).setText(Html.fromHtml(convertSubscripts(currentQuestionFields[6])));

            ImageView topRightImage = requireActivity().findViewById(R.id.top_right_button_image);
            loadImage(currentQuestionFields[9], topRightImage, img_dim);
            ((TextView) requireActivity().findViewById(R.id.top_right_button_text)).setText(Html.fromHtml(convertSubscripts(currentQuestionFields[8])));

            ImageView bottomRightImage = requireActivity().findViewById(R.id.bottom_right_button_image);
            loadImage(currentQuestionFields[3], bottomRightImage, img_dim);
            ((TextView) requireActivity().findViewById(R.id.bottom_right_button_text)).setText(Html.fromHtml(convertSubscripts(currentQuestionFields[2])));
        }

    }

    /**
     * Rebuilds the category lists from field 12 of every row and makes selectedCategories all of
     * them, minus premium-only ones when isPremium is false. A row with fewer than 13
     * comma-separated fields throws ArrayIndexOutOfBoundsException here.
     */
    private void loadCategories() throws IOException {
        categoryColumn.clear();
        categoryCounts.clear();
        categoryNames.clear();
        try (InputStream inputStream = getResources().openRawResource(R.raw.text)) {
            BufferedReader buffR = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = buffR.readLine()) != null) {

                String[] row = line.split(",");

                categoryColumn.add(row[12]);
            }
        }

        // HashSet iteration order is unspecified, so categories can come out in a different order
        // from the file. Each frequency call scans the whole column.
        for(String category : new HashSet<>(categoryColumn))
        {
            categoryCounts.add(category);
            categoryCounts.add(String.valueOf(Collections.frequency(categoryColumn, category)));
        }

        for (int idx = 0; idx < categoryCounts.size(); idx++) {
            if ((idx & 1) == 0) categoryNames.add(categoryCounts.get(idx));
        }

        // Assigns the same list object, so the removals below also shrink categoryNames. While it
        // still points here, the clear at the start of the next loadCategories empties
        // selectedCategories as well.
        selectedCategories = categoryNames;

        if (!isPremium) {
            // Walks backwards so that removing an entry does not shift the entries still to be
            // checked. A name containing both "Premium" and "Sample" is kept.
            for (int idx=selectedCategories.size()-1; idx>-1; --idx) {
                if (!selectedCategories.get(idx).contains("Sample") && selectedCategories.get(idx).contains("Premium")) {
                    selectedCategories.remove(idx);
                }
            }
        }

        Log.d("myTag001", String.valueOf(selectedCategories));
    }

    /**
     * Counts every line of the question resource, blank ones included; shuffleQuestionOrder uses
     * the count as the highest line number.
     */
    private int countQuestions() throws IOException {
        int linesCount;
        try (InputStream questionsText = getResources().openRawResource(R.raw.text)) {
            linesCount = 0;

            BufferedReader questionsIn = new BufferedReader(new InputStreamReader(questionsText));
            while (questionsIn.readLine() != null) {
                ++linesCount;
            }


        }
        return linesCount;
    }

    /**
     * Moves position forward until it finds a row to show, loading it into currentQuestionFields
     * and questionId. A row is passed over when no categories are selected, when its category is
     * not selected, or, in smart mode, by chance when it is already in seenQuestions. Each pass
     * raises position and skipCount together. Running past the end of shuffledOrder starts a new
     * shuffled round.
     */
    private void showNextQuestion() {
        // Shown when exactly one question has been answered and fewer than three seen entries
        // exist, which covers a user who is nearly new.
        if (questionCount == 1 && seenQuestions.size() < 3) {
            if (getView() != null) {
                Snackbar.make(getView(), getResources().getString(R.string.scroll_down_toast),
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction("Got it", new View.OnClickListener() {
                            // The empty listener only gives the indefinite snackbar a button;
                            // tapping a Snackbar action dismisses it.
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setActionTextColor(Color.RED).show();
            }
        }
        boolean skipQuestion = false;
        // Counts smart-mode passes over seen rows during this call only; it caps how many are
        // passed over before one is shown anyway.
        int repeatCount = 0;
        while (!skipQuestion) {
            if (position < shuffledOrder.size()) { questionId = shuffledOrder.get(position);}
            else {
                // Reached when position is past the end of the round; the message depends only on
                // the mode.
                Toast startOverToast = smartMode
                        ? Toast.makeText(getContext(), R.string.starting_over, Toast.LENGTH_SHORT)
                        : Toast.makeText(getContext(), getResources()
                        .getString(R.string.seen_all_toast), Toast.LENGTH_SHORT);
                startOverToast.show();

                // questionOrder received copies of these elements through addAll, so clearing the
                // old round does not disturb it.
                shuffledOrder.clear();

                try {
                    shuffledOrder = shuffleQuestionOrder();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Appended so that questionOrder keeps lining up with questionCount + skipCount.
                // For example, with 200 rows the 201st step reads index 200, which is the first
                // entry of this round.
                questionOrder.addAll(shuffledOrder);

                /*reset position in array to start of the list and pull new shuffled question id*/
                position = 0;
                questionId = shuffledOrder.get(position);
            }

            try {
                currentQuestionFields = readQuestionRow(questionId);
            }
            catch (IOException e) {e.printStackTrace();}

            // With nothing selected, the row is passed over and the full category list is
            // reloaded, so the next pass of the loop can accept a row.
            if (selectedCategories.isEmpty()) {
                Toast.makeText(getContext(), R.string.select_subject, Toast.LENGTH_SHORT).show();
                try {
                    loadCategories();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ++position;
                ++skipCount;
            }
            else if (selectedCategories.contains(currentQuestionFields[12])) {
                // More repeats of field 13 in seenQuestions mean more correct answers. One entry
                // gives the row a 50 in 100 chance of being passed over; two or more give 85 in
                // 100.
                if (smartMode && seenQuestions.contains(currentQuestionFields[13])) {
                    int count = Collections.frequency(seenQuestions, currentQuestionFields[13]);
                    Random rand = new Random();
                    int randint = rand.nextInt(100) + 1;
                    // && binds tighter than ||, so each half checks repeatCount <= 5. Starting
                    // from 0, at most six seen rows are passed over per call. randint runs from 1
                    // to 100.
                    if (repeatCount <= 5 && count == 1 && randint<=50 || repeatCount <= 5 && count >= 2 && randint <= 85) {
                        ++position;
                        ++skipCount;
                        ++repeatCount;
                    }
                    else skipQuestion = true;
                }
                else skipQuestion = true;
            }
            else {
                    // Category not selected: the row is passed over without counting toward
                    // repeatCount.
                    ++position;
                    ++skipCount;
                }
        }
    }

    /**
     * Returns the comma-split fields of line question_id, counting from 1: it reads and drops
     * question_id - 1 lines, so id 1 is the first line. The file is read again from the top on
     * every call. An id past the last line makes readLine return null, and the split then throws
     * NullPointerException.
     */
    private String[] readQuestionRow(int question_id) throws IOException {
        String[] questionFields;
        InputStream questionsText = getResources().openRawResource(R.raw.text);
        try {
            BufferedReader questionsIn = new BufferedReader(new InputStreamReader(questionsText));
            /*Iterate through the questions until reaching the index of the question*/
            for (int lineno = 0; lineno < question_id-1; ++lineno) questionsIn.readLine();
            /*Read next line with question and split by commas into an array*/
            String line2SplitByCommas = questionsIn.readLine();

            // split breaks on every comma, so commas inside a field are stored as "!!" and
            // convertSubscripts restores them.
            questionFields = line2SplitByCommas.split(",");
        } finally {
            try {
                // The stream is closed in finally whether or not reading succeeded, and any error
                // from close is swallowed.
                questionsText.close();
            }
            catch (Throwable ignore) {}
        }
        return questionFields;
    }

    /**
     * Acts only on streaks of 6, 12, 18 and so on. It picks a random comma-separated entry from
     * the first line of the hotstreak resource. Callers pass the streak after incrementing it, so
     * 0 never arrives here.
     */
    private void showGreenStreakToast(int cSCount) throws IOException {
        if (cSCount%6==0) {
            try (InputStream inputStream = getResources().openRawResource(R.raw.hotstreak)) {
                BufferedReader hotStreak = new BufferedReader(new InputStreamReader(inputStream));
                String[] gSArray = hotStreak.readLine().split(",");
                String selectedHS = gSArray[new Random().nextInt(gSArray.length)];

                showToast(selectedHS, "green");
            }
        }
    }

    /**
     * Same as the green version for wrong-answer streaks, reading coldstreak and using the red
     * background.
     */
    private void showRedStreakToast(int wSCount) throws IOException {
        if (wSCount%6==0) {
            try (InputStream inputStream = getResources().openRawResource(R.raw.coldstreak)) {
                BufferedReader coldStreak = new BufferedReader(new InputStreamReader(inputStream));
                String[] rSArray = coldStreak.readLine().split(",");
                String selectedCS = rSArray[new Random().nextInt(rSArray.length)];

                showToast(selectedCS, "red");
            }
        }
    }

    /**
     * Fills the stats block for the answered row, so it must receive that row's fields before
     * showNextQuestion replaces currentQuestionFields. Example: qC 4 and cC 3 give "75% correct (3
     * of 4)".
     */
    private void showAnswerStats(int qC, int cC, String[] lastQuestionFields,
                                 String lastResult, String answerColor) {
        showLastAnswer(getResources().getString(R.string.last_answer) + " ");
        showLastResultLine(lastResult, answerColor);
        // qC is at least 1 because every caller increments questionCount first, so this never
        // divides by zero.
        double percentCorrect=((double) cC/qC);
        String lrstring = String.format("%.0f", percentCorrect*100) + "% correct (" +
                (cC) + " of " + qC + ")";
        String lastQuestion = getResources().getString(R.string.previous_question);
        String wiki_link = lastQuestionFields[10];
        String lastQuestionTextUpdated = convertSubscripts(lastQuestionFields[0]);
        showPercentLine(lrstring);
        showStatsLine8(lastQuestion);
        showPreviousQuestionLine(lastQuestionTextUpdated);

        ImageView answerIV = requireActivity().findViewById(R.id.answer_image_view);
        // "NA" marks a missing image. The view collapses to zero height and the request shrinks to
        // 1x1 with the clear placeholder, which replaces the previous picture.
        if (lastQuestionFields[1].equals("NA")) {
            answerIV.getLayoutParams().height = 0;
            Picasso.with(getContext())
                    .load(lastQuestionFields[1])
                    .placeholder(R.drawable.clear)
                    .resize(1, 1)
                    .centerInside()
                    .into(answerIV);
        }else {
            answerIV.getLayoutParams().height = 220;
            loadImage(lastQuestionFields[1], answerIV, 500);

        }
        showStatsLine9(getResources().getString(R.string.previous_answer));

        ImageView answer2IV = requireActivity().findViewById(R.id.answer2_image_view);
        Integer defaultDim = 250;
        // Same "NA" handling for the correct answer's image, done by passing size 1 to loadImage
        // instead of making a separate request.
        if (lastQuestionFields[3].equals("NA")) {
            answer2IV.getLayoutParams().height = 0;
            defaultDim = 1;
        }
        else {
            answer2IV.getLayoutParams().height = 200;
        }
        loadImage(lastQuestionFields[3], answer2IV, defaultDim);
        String lastQuestionCorrectAnswer = convertSubscripts(lastQuestionFields[2]);
        showStatsLine4(lastQuestionCorrectAnswer);

        // Field 11 followed by the anchor sentence from wikipediaLink; only stats_display_line5
        // makes that link respond to taps.
        String lastQuestionFull = convertSubscripts(lastQuestionFields[11]) + wikipediaLink(wiki_link);
        showStatsLine5(lastQuestionFull);

        String category = "Category: " + lastQuestionFields[12];
        showStatsLine6(category);
    }
    /**
     * Builds a sentence holding an HTML anchor whose text is the article name. It strips the wiki
     * path prefix and turns underscores and '#' into spaces, so a link ending in
     * /wiki/Aldol_condensation#Mechanism shows "Aldol condensation Mechanism". A link without that
     * prefix shows its whole text.
     */
    private String wikipediaLink(String wiki_link) {
        String wiki_article = wiki_link.replace("https://en.wikipedia.org/wiki/", "");
        wiki_article = wiki_article.replace("_"," ");
        wiki_article = wiki_article.replace("#", " ");
        wiki_article = "<a href=\""+wiki_link+"\">"+wiki_article+"</a>";
        wiki_article = " See Wikipedia article on " + wiki_article + " for more info.";
        return wiki_article;
    }

    private void showToast(String selectedStreakMsg, String streakColor) {
        // shows a colored toast with a streak message
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // No parent is passed because the view is handed to Toast.setView; the suppression
        // silences the lint warning about a null root.
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.toast, null);

        Toast toast = new Toast(getContext());

        TextView streakMessage = layout.findViewById(R.id.toast_text);

        streakMessage.setText(selectedStreakMsg);

        streakMessage.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        // Any color string other than "green" or "red" falls back to the gray background.
        if (streakColor.equals("green")) {
            streakMessage.setBackground(ContextCompat.getDrawable(requireActivity(),
                    R.drawable.toast_green));
        }
        else if (streakColor.equals("red")) {
            streakMessage.setBackground(ContextCompat.getDrawable(requireActivity(),
                    R.drawable.toast_red));
        }
        else streakMessage.setBackground(ContextCompat.getDrawable(requireActivity(),
                R.drawable.toast_gray));

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
    /**
     * Undoes the row-file encoding. "~~" followed by a digit becomes the Unicode subscript of that
     * digit, so "H~~2O" shows as H, subscript 2, O. "!!" becomes the comma that could not be
     * stored inside a comma-split field.
     */
    private String convertSubscripts(String fieldNotConverted) {
        fieldNotConverted = fieldNotConverted.replace("~~0", "\u2080");
        fieldNotConverted = fieldNotConverted.replace("~~1", "\u2081");
        fieldNotConverted = fieldNotConverted.replace("~~2", "\u2082");
        fieldNotConverted = fieldNotConverted.replace("~~3", "\u2083");
        fieldNotConverted = fieldNotConverted.replace("~~4", "\u2084");
        fieldNotConverted = fieldNotConverted.replace("~~5", "\u2085");
        fieldNotConverted = fieldNotConverted.replace("~~6", "\u2086");
        fieldNotConverted = fieldNotConverted.replace("~~7", "\u2087");
        fieldNotConverted = fieldNotConverted.replace("~~8", "\u2088");
        fieldNotConverted = fieldNotConverted.replace("~~9", "\u2089");
        fieldNotConverted = fieldNotConverted.replace("!!", ",");
        return fieldNotConverted;
    }

    /**
     * Redraws the question area from currentQuestionFields, as the first draw in onCreateView does
     * but with a 700 image size instead of 800. It also checks premium state on each question.
     */
    private void showQuestion() {
        hideAdsIfPremium();
        RelativeLayout rl = requireActivity().findViewById(R.id.question);
        // Each call adds new views, so the previous question's views are cleared first.
        rl.removeAllViews();
        // A text-only question fills the area and is centered in it.
        if (currentQuestionFields[1].equals("NA")) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(layoutParams);
            tv.setTextSize(25);
            tv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.Black));
            String questionText = convertSubscripts(currentQuestionFields[0]);
            tv.setText(Html.fromHtml(questionText));
            tv.setGravity(Gravity.CENTER);
            rl.addView(tv, layoutParams);
        }
        else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(layoutParams);
            tv.setTextSize(25);
            layoutParams.bottomMargin = 7;
            tv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.Black));
            String questionText = convertSubscripts(currentQuestionFields[0]);
            tv.setText(Html.fromHtml(questionText));
            tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // The generated id lets the image below be placed BELOW this text view.
            tv.setId(View.generateViewId());
            rl.addView(tv,layoutParams);
            RelativeLayout.LayoutParams layoutParamsImg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView questionImageView = new ImageView(getContext());
            questionImageView.setLayoutParams(layoutParamsImg);
            layoutParamsImg.addRule(RelativeLayout.BELOW, tv.getId());
            loadImage(currentQuestionFields[1], questionImageView, 700);
            rl.addView(questionImageView, layoutParamsImg);


        }
    }

    private void showLastAnswer(String lapstring) {
        ((TextView) requireActivity().findViewById(R.id.stats_display_line1_1)).setText(lapstring);
    }
    private void showLastResultLine(String lrstring, String lastResultColor) {
        TextView answerTracker = requireActivity().findViewById(R.id.stats_display_line1_2);
        answerTracker.setTextColor(Color.parseColor(lastResultColor));
        answerTracker.setText(lrstring);
    }
    private void showPercentLine(String pcstring) {
        ((TextView) requireActivity().findViewById(R.id.stats_display_line2)).setText(pcstring);
    }
    private void showPreviousQuestionLine(String previousQuestion) {
        ((TextView) requireActivity().findViewById(R.id.stats_display_line3)).setText(Html.fromHtml(previousQuestion));
    }

    /**
     * Loads an image field into imageView, scaled to fit a newHeight by newHeight square with the
     * clear drawable shown while loading. Values starting with "ocf" are drawable resource names
     * resolved at run time through getIdentifier; anything else goes to Picasso as a path or URL.
     */
    private void loadImage(String fieldName, ImageView imageView, Integer newHeight) {
        if (fieldName.startsWith("ocf")) {
            Log.d("imageTOLoad", fieldName);
            RequestCreator requestBuilder = Picasso
                    .with(getContext())
                    .load(requireActivity().getResources().getIdentifier(fieldName, "drawable",
                            requireActivity().getPackageName()));
            requestBuilder.placeholder(R.drawable.clear).resize(newHeight, newHeight).centerInside().into(imageView);
        }
        else {
            Picasso
                    .with(getContext())
                    .load(fieldName).placeholder(R.drawable.clear).resize(newHeight, newHeight).centerInside().into(imageView);
        }
    }
    /**
     * Returns each line number from 1 to the line count once, in random order; numbering starts at
     * 1 to match readQuestionRow.
     */
    private ArrayList<Integer> shuffleQuestionOrder() throws IOException {
        int count = countQuestions();
        ArrayList<Integer> index_array = new ArrayList<>();
        for (int ndx = 1; ndx <= count; ++ndx) index_array.add(ndx);
        Collections.shuffle(index_array);
        return index_array;
    }

    @Override
    public void onPause() {
        // Both lists are written on this callback, so progress and category choices survive the
        // next onCreateView.
        saveListFile(seenQuestions, "savedSQ.txt");
        saveListFile(selectedCategories, "categories.txt");
        super.onPause();
    }

    /**
     * Joins every line of the file and splits the result on commas. If the file is missing or
     * unreadable, an empty list is returned. An empty file gives a one-element list holding "",
     * which onCreateView checks for.
     */
    private ArrayList<String> readListFile(String fileName) {
        ArrayList<String> savedList=new ArrayList<>();

        try {
            InputStream inputStream = requireActivity().openFileInput(fileName);

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                String[] readList = stringBuilder.toString().split(",");
                savedList = new ArrayList<>(Arrays.asList(readList));

                Log.d("read", String.valueOf(savedList));
            }
        }
        catch (FileNotFoundException e) {
            Log.e("File not found: ", e.toString());
        } catch (IOException e) {
            Log.e("Can not read file: ", e.toString());
        }

        return savedList;
    }

    /**
     * Writes the list as one comma-joined line, the format readListFile reads back. A list with
     * more than 10000 entries is first deduplicated in place through a HashSet, which drops both
     * order and repeat counts; for seenQuestions this leaves each value once.
     */
    private void saveListFile(ArrayList<String> listToSave, String fileName) {
        if (listToSave.size() > 10000) {
            Set<String> set = new HashSet<>();
            set.addAll(listToSave);
            listToSave.clear();
            listToSave.addAll(set);
        }

        //writes List to internal file
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                    requireActivity().openFileOutput(fileName, Context.MODE_PRIVATE));
            // String.valueOf gives "[a, b, c]"; the replacements remove the brackets and the space
            // after each comma, leaving "a,b,c". An empty list becomes "", which reads back as
            // [""].
            String resultString = String.valueOf(listToSave).replaceAll("\\[ ", "");
            resultString = resultString.replaceAll("\\[,", "");
            resultString = resultString.replaceAll("\\[", "");
            resultString = resultString.replaceAll("\\]","");
            resultString = resultString.replaceAll("  ", " ");
            resultString = resultString.replaceAll(", ", ",");

            outputStreamWriter.write(resultString);
            outputStreamWriter.close();
            Log.d("saved", resultString);
        }
        catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Empty callback passed to MobileAds.initialize, so nothing waits for initialization to
     * finish.
     */
    private static void onAdsInitialized(InitializationStatus initializationStatus){}

    /**
     * Tracks how well a row is known by repeating its field-13 value in seenQuestions. A correct
     * answer adds an entry while fewer than four exist, and at four or more removes the first
     * occurrence. A wrong answer removes every matching entry, so smart mode stops passing the row
     * over. Must run before currentQuestionFields is replaced.
     */
    private void updateSeenList(String score) {
        if (score.equals("Correct") && Collections.frequency(seenQuestions,
                currentQuestionFields[13]) < 4) seenQuestions.add(currentQuestionFields[13]);
        else if (score.equals("Correct") && Collections.frequency(seenQuestions,
                currentQuestionFields[13]) >= 4) seenQuestions
                .remove(currentQuestionFields[13]);
        else if (score.equals("Incorrect")) {
            // Walks backwards so indices stay valid during removal. contains is a substring test,
            // so entries that merely include the value are removed too.
            for (int i = seenQuestions.size()-1; i >= 0; --i) {
                if (seenQuestions.get(i).contains(currentQuestionFields[13])) {
                    seenQuestions.remove(i);
                }
            }
        }
    }

    @Subscribe
    public void onSmartQuestionsEvent(SmartQuestionsEvent smartQuestionsEvent) {
        // Takes effect at the next showNextQuestion, which also picks the wrap-around message from
        // this flag.
        smartMode = smartQuestionsEvent.getSmartQuestions();
        Log.d ("smartQFSF", String.valueOf(smartMode));
    }

    @Subscribe
    public void onPremiumStateEvent(PremiumStateEvent premiumStateEvent) {
        isPremium = premiumStateEvent.getPremium();
        Log.d ("mIsPremium", String.valueOf(isPremium));
        // Removes the banner at once instead of waiting for the next showQuestion.
        hideAdsIfPremium();
    }
    /**
     * Also runs on every showQuestion, so premium state set before the view exists is applied on
     * the first redraw.
     */
    public void hideAdsIfPremium() {
        if (isPremium) {
            LinearLayout adscontainer = requireActivity()
                    .findViewById(R.id.adscontainer);
            adscontainer.removeView(requireActivity().findViewById(R.id.adView));
        }
    }
    @Subscribe
    public void onEvent(CategorySelectionEvent categorySelectionEvent) {
        // Replaces the filter used from the next showNextQuestion onward; onPause saves it as
        // categories.txt.
        selectedCategories = categorySelectionEvent.getCategories();
        Log.d("passedScreenedListFSF", String.valueOf(selectedCategories));
    }

    /**
     * Builds the quiz screen: loads the banner, registers for events, restores the saved lists,
     * shuffles, picks the first row and draws it and its buttons on rootView, then wires the four
     * answer buttons. An IOException during setup is only printed, and setup stops at that point.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.first_shown_view, container, false);

        AdView mAdView = new AdView(requireActivity());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000~0000000000");
        // The initialization result is ignored through the empty onAdsInitialized callback.
        MobileAds.initialize(requireActivity(), FlashcardFragment::onAdsInitialized);

        adView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Balanced by the unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);

        // A missing file gives an empty list, so a first run starts with nothing seen.
        seenQuestions = readListFile("savedSQ.txt");


        try {
            shuffledOrder = shuffleQuestionOrder();
            questionOrder.addAll(shuffledOrder);

            // On a new fragment position is 0, so this is the first shuffled entry;
            // showNextQuestion below may move past it.
            questionId = shuffledOrder.get(position);

            selectedCategories = readListFile("categories.txt");

            // An empty list means no saved file, and a lone "" means the saved file was empty; in
            // both cases all categories are loaded.
            if (selectedCategories.isEmpty()) {
                loadCategories();
            }
            else if (selectedCategories.size() == 1 && selectedCategories.get(0).equals("")) {
                selectedCategories.clear();
                loadCategories();
            }
            // Chooses the first row and sets currentQuestionFields, which everything below reads.
            showNextQuestion();

            // The inflated view is not yet attached to the activity, so this block draws through
            // rootView rather than calling showQuestion, which looks views up on the activity.
            RelativeLayout rl = rootView.findViewById(R.id.question);
            if (currentQuestionFields[1].equals("NA")) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                TextView tv = new TextView(getContext());
                tv.setLayoutParams(layoutParams);
                tv.setTextSize(25);
                tv.setTextColor(ContextCompat.getColor(requireActivity(),
                        R.color.Black));
                String questionText = convertSubscripts(currentQuestionFields[0]);
                tv.setText(Html.fromHtml(questionText));
                tv.setGravity(Gravity.CENTER);

                rl.addView(tv, layoutParams);
            }
            else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tv = new TextView(getContext());
                tv.setLayoutParams(layoutParams);
                tv.setTextSize(25);
                tv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.Black));
                String questionText = convertSubscripts(currentQuestionFields[0]);
                tv.setText(Html.fromHtml(questionText));
                tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                tv.setId(View.generateViewId());
                rl.addView(tv, layoutParams);

                RelativeLayout.LayoutParams layoutParamsImg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageView questionImageView = new ImageView(getContext());
                questionImageView.setLayoutParams(layoutParamsImg);
                layoutParamsImg.addRule(RelativeLayout.BELOW, tv.getId());
                loadImage(currentQuestionFields[1], questionImageView, 800);
                rl.addView(questionImageView, layoutParamsImg);
            }
            /*print options*/
            int flipQuestionSet = shuffledOrder.get(position);
            flipQuestionSet +=questionCount + 3;

            if(flipQuestionSet % 4 == 0) {
                int img_dim = 300;
                ImageView ImageTopLeft = rootView.findViewById(R.id.top_left_button_image);

                loadImage(currentQuestionFields[3], ImageTopLeft, img_dim);

                String topLeftOptionTop = convertSubscripts(currentQuestionFields[2]);
                ((TextView) rootView.findViewById(R.id.top_left_button_text)).setText(Html.fromHtml(topLeftOptionTop));

                ImageView bottomLeftImage = rootView.findViewById(R.id.bottom_left_button_image);
                loadImage(currentQuestionFields[5], bottomLeftImage, img_dim);
                String bottomLeftOptionTop = convertSubscripts(currentQuestionFields[4]);
                ((TextView) rootView.findViewById(R.id.bottom_left_button_text)).setText(Html.fromHtml(bottomLeftOptionTop));

                ImageView topRightImage = rootView.findViewById(R.id.top_right_button_image);
                loadImage(currentQuestionFields[7], topRightImage, img_dim);
                String topRightOptionTop = convertSubscripts(currentQuestionFields[6]);
                ((TextView) rootView.findViewById(R.id.top_right_button_text)).setText(Html.fromHtml(topRightOptionTop));

                ImageView bottomRightImage = rootView.findViewById(R.id.bottom_right_button_image);
                loadImage(currentQuestionFields[9], bottomRightImage, img_dim);
                String bottomRightOptionTop = convertSubscripts(currentQuestionFields[8]);
                ((TextView) rootView.findViewById(R.id.bottom_right_button_text)).setText(Html.fromHtml(bottomRightOptionTop));

            }
            if(flipQuestionSet % 4 == 1) {
                int img_dim = 300;
                ImageView ImageTopLeft = rootView.findViewById(R.id.top_left_button_image);
                loadImage(currentQuestionFields[5], ImageTopLeft, img_dim);

                String topLeftOptionTop = convertSubscripts(currentQuestionFields[4]);
                ((TextView) rootView.findViewById(R.id.top_left_button_text)).setText(Html.fromHtml(topLeftOptionTop));

                ImageView bottomLeftImage = rootView.findViewById(R.id.bottom_left_button_image);
                loadImage(currentQuestionFields[7], bottomLeftImage, img_dim);
                String bottomLeftOptionTop = convertSubscripts(currentQuestionFields[6]);
                ((TextView) rootView.findViewById(R.id.bottom_left_button_text)).setText(Html.fromHtml(bottomLeftOptionTop));

                ImageView topRightImage = rootView.findViewById(R.id.top_right_button_image);
                loadImage(currentQuestionFields[3], topRightImage, img_dim);
                String topRightOptionTop = convertSubscripts(currentQuestionFields[2]);
                ((TextView) rootView.findViewById(R.id.top_right_button_text)).setText(Html.fromHtml(topRightOptionTop));

                ImageView bottomRightImage = rootView.findViewById(R.id.bottom_right_button_image);
                loadImage(currentQuestionFields[9], bottomRightImage, img_dim);
                String bottomRightOptionTop = convertSubscripts(currentQuestionFields[8]);
                ((TextView) rootView.findViewById(R.id.bottom_right_button_text)).setText(Html.fromHtml(bottomRightOptionTop));

            }
            if(flipQuestionSet % 4 == 2) {
                int img_dim = 300;
                ImageView ImageTopLeft = rootView.findViewById(R.id.top_left_button_image);
                loadImage(currentQuestionFields[5], ImageTopLeft, img_dim);

                String topLeftOptionTop = convertSubscripts(currentQuestionFields[4]);
                ((TextView) rootView.findViewById(R.id.top_left_button_text)).setText(Html.fromHtml(topLeftOptionTop));

                ImageView bottomLeftImage = rootView.findViewById(R.id.bottom_left_button_image);
                loadImage(currentQuestionFields[3], bottomLeftImage, img_dim);
                String bottomLeftOptionTop = convertSubscripts(currentQuestionFields[2]);
                ((TextView) rootView.findViewById(R.id.bottom_left_button_text)).setText(Html.fromHtml(bottomLeftOptionTop));

                ImageView topRightImage = rootView.findViewById(R.id.top_right_button_image);
                loadImage(currentQuestionFields[7], topRightImage, img_dim);
                String topRightOptionTop = convertSubscripts(currentQuestionFields[6]);
                ((TextView) rootView.findViewById(R.id.top_right_button_text)).setText(Html.fromHtml(topRightOptionTop));

                ImageView bottomRightImage = rootView.findViewById(R.id.bottom_right_button_image);
                loadImage(currentQuestionFields[9], bottomRightImage, img_dim);
                String bottomRightOptionTop = convertSubscripts(currentQuestionFields[8]);
                ((TextView) rootView.findViewById(R.id.bottom_right_button_text)).setText(Html.fromHtml(bottomRightOptionTop));

            }
            if(flipQuestionSet % 4 == 3) {
                int img_dim = 300;
                ImageView ImageTopLeft = rootView.findViewById(R.id.top_left_button_image);
                loadImage(currentQuestionFields[5], ImageTopLeft, img_dim);
                String topLeftOptionTop = convertSubscripts(currentQuestionFields[4]);
                ((TextView) rootView.findViewById(R.id.top_left_button_text)).setText(Html.fromHtml(topLeftOptionTop));

                ImageView bottomLeftImage = rootView.findViewById(R.id.bottom_left_button_image);
                loadImage(currentQuestionFields[7], bottomLeftImage, img_dim);
                String bottomLeftOptionTop = convertSubscripts(currentQuestionFields[6]);
                ((TextView) rootView.findViewById(R.id.bottom_left_button_text)).setText(Html.fromHtml(bottomLeftOptionTop));

                ImageView topRightImage = rootView.findViewById(R.id.top_right_button_image);
                loadImage(currentQuestionFields[9], topRightImage, img_dim);
                String topRightOptionTop = convertSubscripts(currentQuestionFields[8]);
                ((TextView) rootView.findViewById(R.id.top_right_button_text)).setText(Html.fromHtml(topRightOptionTop));

                ImageView bottomRightImage = rootView.findViewById(R.id.bottom_right_button_image);
                loadImage(currentQuestionFields[3], bottomRightImage, img_dim);
                String bottomRightOptionTop = convertSubscripts(currentQuestionFields[2]);
                ((TextView) rootView.findViewById(R.id.bottom_right_button_text)).setText(Html.fromHtml(bottomRightOptionTop));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Four handlers follow that differ only in which remainder counts as correct: 0 here
        // (top-left), 1 for button_name_right, 2 for bottom_left_button and 3 for
        // bottom_right_button.
        rootView.findViewById(R.id.button_name_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both counters rise first, so questionCount - 1 + skipCount is the index of the
                // row that was on screen; on the first press with no skips that is
                // questionOrder[0].
                ++position;
                ++questionCount;

                /*skipped questions shift the index into the question order*/
                currentQuestion = questionOrder.get(questionCount - 1 + skipCount);


                try {
                    currentQuestionFields = readQuestionRow(currentQuestion);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The display used id + (questionCount - 1) + 3. With questionCount now one
                // higher, that equals id + questionCount + 2, so this remainder matches the slot
                // where the correct answer was drawn.
                int flipQuestionSet = currentQuestion + questionCount + 2;

                if (flipQuestionSet % 4 == 0) {
                    ++correctCount;
                    lastResult = "Correct";
                    answerColor = "#008000";
                    ++correctStreak;
                    wrongStreak = 0;
                    // Runs while currentQuestionFields still holds the answered row.
                    updateSeenList(lastResult);
                    try {
                        showGreenStreakToast(correctStreak);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    lastResult = "Incorrect";
                    answerColor = "#FF0000";
                    ++wrongStreak;
                    correctStreak = 0;
                    updateSeenList(lastResult);
                    try {
                        showRedStreakToast(wrongStreak);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Stats come first. showNextQuestion then replaces currentQuestionFields and may
                // raise skipCount, and the redraws read the new row; qC + sC in
                // updateAnswerButtons is the new row's index in questionOrder.
                showAnswerStats(questionCount, correctCount, currentQuestionFields,
                        lastResult, answerColor);
                showNextQuestion();
                showQuestion();
                updateAnswerButtons(questionCount, skipCount);
            }
        });
        rootView.findViewById(R.id.button_name_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ++position;

                ++questionCount;

                /*skipped questions shift the index into the question order*/
                currentQuestion = questionOrder.get(questionCount - 1 + skipCount);

                try {
                    currentQuestionFields = readQuestionRow(currentQuestion);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                int flipQuestionSet = currentQuestion+questionCount+2;

                // Correct only for remainder 1, the top-right slot where the correct answer was
                // drawn.
                if(flipQuestionSet % 4 == 1) {
                    ++correctCount;
                    lastResult = "Correct";
                    answerColor = "#008000";
                    ++correctStreak;
                    wrongStreak = 0;
                    updateSeenList(lastResult);
                    try {
                        showGreenStreakToast(correctStreak);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    lastResult = "Incorrect";
                    answerColor = "#FF0000";
                    ++wrongStreak;
                    correctStreak = 0;
                    updateSeenList(lastResult);
                    try {
                        showRedStreakToast(wrongStreak);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                showAnswerStats(questionCount, correctCount, currentQuestionFields,
                        lastResult, answerColor);
                showNextQuestion();
                showQuestion();
                updateAnswerButtons(questionCount, skipCount);
            }
        });

        rootView.findViewById(R.id.bottom_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ++position;

                ++questionCount;

                /*skipped questions shift the index into the question order*/
                currentQuestion = questionOrder.get(questionCount - 1 + skipCount);

                try {
                    currentQuestionFields = readQuestionRow(currentQuestion);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                int flipQuestionSet = currentQuestion+questionCount+2;

                // Correct only for remainder 2, the bottom-left slot.
                if(flipQuestionSet % 4 == 2) {
                    ++correctCount;
                    lastResult = "Correct";
                    answerColor = "#008000";
                    ++correctStreak;
                    wrongStreak = 0;
                    updateSeenList(lastResult);
                    try {
                        showGreenStreakToast(correctStreak);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    lastResult = "Incorrect";
                    answerColor = "#FF0000";
                    ++wrongStreak;
                    correctStreak = 0;
                    updateSeenList(lastResult);
                    try {
                        showRedStreakToast(wrongStreak);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                showAnswerStats(questionCount, correctCount, currentQuestionFields,
                        lastResult, answerColor);
                showNextQuestion();
                showQuestion();
                updateAnswerButtons(questionCount, skipCount);
            }
        });
        rootView.findViewById(R.id.bottom_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ++position;

                ++questionCount;

                /*skipped questions shift the index into the question order*/
                currentQuestion = questionOrder.get(questionCount - 1 + skipCount);

                try {
                    currentQuestionFields = readQuestionRow(currentQuestion);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                int flipQuestionSet = currentQuestion+questionCount+2;

                // Correct only for remainder 3, the bottom-right slot.
                if(flipQuestionSet % 4 == 3) {
                    ++correctCount;
                    lastResult = "Correct";
                    answerColor = "#008000";
                    ++correctStreak;
                    wrongStreak = 0;
                    updateSeenList(lastResult);
                    try {
                        showGreenStreakToast(correctStreak);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    lastResult = "Incorrect";
                    answerColor = "#FF0000";
                    ++wrongStreak;
                    correctStreak = 0;
                    updateSeenList(lastResult);
                    try {
                        showRedStreakToast(wrongStreak);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                showAnswerStats(questionCount, correctCount, currentQuestionFields,
                        lastResult, answerColor);
                showNextQuestion();
                showQuestion();
                updateAnswerButtons(questionCount, skipCount);
            }
        });



        // The listeners capture nothing but fields, so they read the current state on every press.
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the subscription made in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
