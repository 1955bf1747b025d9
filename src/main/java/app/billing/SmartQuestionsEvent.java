/*
 * Immutable message holding one flag, whether smart questions are on.
 */
package app.billing;

public class SmartQuestionsEvent {
    private final boolean smartQuestions;

    public SmartQuestionsEvent(boolean smartQuestions) {
        this.smartQuestions = smartQuestions;
    }

    public boolean getSmartQuestions() {
        return smartQuestions;
    }
}
