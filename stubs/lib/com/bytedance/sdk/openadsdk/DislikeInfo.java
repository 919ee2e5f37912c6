// Stand-in for the Pangle ad SDK's DislikeInfo (not served): the words an ad offers for "not interested".
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class DislikeInfo {
    private final List<FilterWord> filterWords;
    private final String personalizationPrompt;

    public DislikeInfo(List<FilterWord> filterWords, String personalizationPrompt) {
        this.filterWords = filterWords;
        this.personalizationPrompt = personalizationPrompt;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    public String getPersonalizationPrompt() {
        return personalizationPrompt;
    }
}
