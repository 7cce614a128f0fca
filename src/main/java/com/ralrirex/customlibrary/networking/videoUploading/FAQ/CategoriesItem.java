package com.ralrirex.customlibrary.networking.videoUploading.FAQ;

public class CategoriesItem {
}
