package cn.zalrabex.baseframe.server.entity;

/**
 * Marks a class that the "data" object of an accepted server reply is parsed into.
 */
public interface IServerDataBean {
}
