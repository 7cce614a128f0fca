package com.ralrirex.UserManagement.bean.LoginResponse;

public class LoginResponseModel {
}
