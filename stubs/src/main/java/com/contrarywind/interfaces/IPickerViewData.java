// Stand-in for Android-PickerView's wheel data (com.contrarywind:wheelview:4.x): an item that shows its own text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
