/*
 * Pairs a section name with its list of question packs.
 */
package com.fenlevex.android.domain.model.questionpack;

import java.util.List;

public class QuestionPackSectionOverview {

  private final String name;
  private final List<QuestionPack> packs;

  public QuestionPackSectionOverview(String name, List<QuestionPack> packs) {
    this.name = name;
    this.packs = packs;
  }

  public String getName() {
    return name;
  }

  public List<QuestionPack> getPacks() {
    return packs;
  }

  /**
   * True when the list holds at least one pack; a null list throws here.
   */
  public boolean hasPacks() {
    return !packs.isEmpty();
  }
}
