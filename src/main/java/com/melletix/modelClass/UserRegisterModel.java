package com.melletix.modelClass;

/** The reply to userRegister: the same fields as the login reply. */
public class UserRegisterModel extends LoginRegister {
}
