package com.fenlevex.android.domain.model.config;

/**
 * One user's tutorial and hint progress, kept on the device (ClientStateHandler stores it as JSON
 * in the preferences). Unlike ClientState, the server never sees these flags; it only learns
 * whether the tutorial as a whole is completed.
 */
public class LocalClientState {

    public boolean tutorialsDismissed;
    public boolean welcomeShown;
    public boolean questionAnswered;
    public int answeredQuestionCount;
    public boolean movePlayed;
    public boolean dragTutorialDone;
    public boolean goalTutorialShown;
    public boolean scoreTutorialShown;
    public boolean actionsLeftTutorialShown;
    public boolean backTutorialShown;
    public boolean badQuestionsTutorialShown;
    public boolean multiplierExplained;
    public boolean multiplierUsedCorrectly;
    public boolean tankExplained;
    public boolean tankUsed;
    public boolean lifelineTutorialEnabled = true;
    public boolean lifelineTutorialShown;
    public boolean lifelineTutorial2Shown;
    public boolean resigned;
    public boolean resignStored;
    public boolean convertUserDialogSeen;
    public boolean opponentPlayingTutorialSeen;
    public boolean playWithOthersTutorialSeen;
    public boolean yourTurnTutorialSeen;

    /**
     * Marks the tutorial as done, as the server reports it for a user who completed it elsewhere:
     * no tutorial is offered again.
     */
    public void completeTutorial() {
        tutorialsDismissed = true;
    }

    public boolean isTutorialCompleted() {
        return tutorialsDismissed;
    }
}
