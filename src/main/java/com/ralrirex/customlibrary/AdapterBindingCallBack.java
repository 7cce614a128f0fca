package com.ralrirex.customlibrary;

import com.ralrirex.customlibrary.databinding.UgcViewingItemBinding;

public interface AdapterBindingCallBack {

    void getBinding(UgcViewingItemBinding ugcViewingItemBinding);
}
