// Stand-in for Android-PickerView's com.contrarywind.interfaces.IPickerViewData (library not
// served): an item that names the text a WheelView shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
