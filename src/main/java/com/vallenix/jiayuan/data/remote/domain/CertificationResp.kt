package com.vallenix.jiayuan.data.remote.domain

class CertificationResp
