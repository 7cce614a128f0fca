package com.ralrirex.customlibrary.ugc_viewing.model.dmsResponse;

public class ParentalDefaultRule {
}
