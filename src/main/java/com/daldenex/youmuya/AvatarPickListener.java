/*
 * Turns a tap on the avatar bottom sheet into an action by row index: 0 starts the camera, 1 opens
 * the image picker and 2 dismisses the sheet. These indices must match the keys that
 * UpdateUserinfoActivity.initState puts into sheetItems.
 */
package com.daldenex.youmuya;

import com.daldenex.youmuya.support.PictureUtil;
import com.daldenex.youmuya.wxapi.BottomMenuPopup;

class AvatarPickListener implements BottomMenuPopup.OnMenuItemClickListener {
    final UpdateUserinfoActivity activity;

    AvatarPickListener(UpdateUserinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int index) {
        switch (index) {
            case 0:
                // The camera's target file is stored on the activity so that onActivityResult can
                // later check that it exists and crop it.
                activity.pickedFile = PictureUtil.startCamera(activity);
                break;
            case 1:
                PictureUtil.pickImage(activity);
                break;
            case 2:
                activity.actionSheet.dismiss();
                break;
        }
    }
}
