/*
 * Captures MessageBean<MouseEventBean> as a fastjson TypeReference so msgId 16 mouse event
 * messages parse into typed beans.
 */
package app.remote.mode;

import com.alibaba.fastjson.TypeReference;
import com.hihonor.remotedesktop.bean.MessageBean;
import com.hihonor.remotedesktop.bean.MouseEventBean;

/**
 * MouseEventBean的类型引用
 *
 */
public class MouseEventTypeReference extends TypeReference<MessageBean<MouseEventBean>> {

    public MouseEventTypeReference(InstructMode mode) {
    }

}
