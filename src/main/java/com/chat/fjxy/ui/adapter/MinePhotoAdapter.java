package com.chat.fjxy.ui.adapter;

import com.chat.fjxy.http.api.UserVideoImgGetApi;

import java.util.List;

/**
 * The user's own photo grid on the mine tab; the same grid as UserImagesAdapter, with the add tile
 * at position 0.
 */
public class MinePhotoAdapter extends UserImagesAdapter {

    public MinePhotoAdapter(List<UserVideoImgGetApi.Bean> data) {
        super(data);
    }
}
