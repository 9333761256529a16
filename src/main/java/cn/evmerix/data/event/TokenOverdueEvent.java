package cn.evmerix.data.event;

/**
 * Posted when the api answers code -4 (the token is no longer valid).
 */
public class TokenOverdueEvent {
}
