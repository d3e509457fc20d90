package com.yy.mobile.bizmodel.channel;

import java.util.Map;

/**
 * The properties of an IM user (name -> bytes), as the user-info query answers them.
 */
public class ImUserProps {
    public final Map<String, byte[]> props;

    public ImUserProps(Map<String, byte[]> props) {
        this.props = props;
    }
}
