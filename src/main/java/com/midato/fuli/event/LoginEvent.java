package com.midato.fuli.event;

public class LoginEvent {
}
