// Stand-in for DiscreteScrollView's item transformer: changes an item by its distance from the
// centre (-1 left, 0 centre, 1 right).
package com.yarolegovich.discretescrollview;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
