package com.ralrirex.UserManagement.bean.UserProfile;

public class UserProfileResponse {
}
