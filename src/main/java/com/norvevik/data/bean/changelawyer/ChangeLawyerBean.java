package com.norvevik.data.bean.changelawyer;

/**
 * Payload of the change-lawyer answer; callers read only the wrapper's code.
 */
public class ChangeLawyerBean {
}
