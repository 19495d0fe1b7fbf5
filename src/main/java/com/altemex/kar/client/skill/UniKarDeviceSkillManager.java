package com.altemex.kar.client.skill;

import android.content.Context;

import com.altemex.kar.skill.device.UniKarDeviceSkillManagerImpl;

/**
 * The app's entry to the controlled robot's settings and recommendations.
 */
public class UniKarDeviceSkillManager extends UniKarDeviceSkillManagerImpl {
    public UniKarDeviceSkillManager(Context context) {
        super(context);
    }
}
