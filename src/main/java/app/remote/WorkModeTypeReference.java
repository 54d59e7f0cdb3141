/*
 * Captures MessageBean<WorkModeBean> as a fastjson TypeReference so msgId 14 messages parse into
 * typed beans.
 */
package app.remote;

import com.alibaba.fastjson.TypeReference;
import com.hihonor.remotedesktop.bean.MessageBean;
import com.hihonor.remotedesktop.bean.WorkModeBean;

/**
 * WorkModeBean的类型引用
 *
 */
public class WorkModeTypeReference extends TypeReference<MessageBean<WorkModeBean>> {

    public WorkModeTypeReference(RemoteDesktopManager manager) {
    }

}
