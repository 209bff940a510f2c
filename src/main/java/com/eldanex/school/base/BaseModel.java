package com.eldanex.school.base;

public interface BaseModel {
    void LoadData(LoadDataBack back);

    interface LoadDataBack {
        void success(String res);
    }
}
