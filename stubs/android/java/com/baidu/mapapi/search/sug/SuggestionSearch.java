// Stand-in for the Baidu Map SDK's SuggestionSearch. The app only makes one; the stand-in has no
// place names to suggest.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
    private SuggestionSearch() {}

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void destroy() {}
}
