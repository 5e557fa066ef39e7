// Stand-in for the multi-select dialog library, which no reachable registry serves: one item of
// the list.
package com.abdeveloper.library;

public class MultiSelectModel {
    final int id;
    final String name;

    public MultiSelectModel(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
