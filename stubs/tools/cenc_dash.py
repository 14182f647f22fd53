#!/usr/bin/env python3
"""Makes content/media/clearkey/ (the ClearKey DASH stand-in) from content/media/clip.mp4.

ffmpeg cuts the clip into fragmented MP4, one fragment a track (ffmpeg 5.1 puts no CENC data into fragments, and
reads it back from one fragment only); this script then encrypts them with Common Encryption ('cenc', AES-128-CTR, 8-byte per-sample IVs): video by subsample (NAL
length, header and the first bytes of each slice stay clear), audio whole. It writes what a player needs to decrypt:
encv/enca sample entries with sinf (frma, schm, tenc with the KID), a ClearKey 'pssh' in moov, and senc, saiz
and saio in every traf, and prints each file's byte ranges for manifest.mpd. Needs ffmpeg and python3-cryptography.

    python3 stubs/tools/cenc_dash.py stubs/content/media/clip.mp4 stubs/content/media/clearkey
"""
import os
import struct
import subprocess
import sys
import tempfile

from cryptography.hazmat.primitives.ciphers import Cipher, algorithms, modes

KID = bytes.fromhex("0123456789abcdef0123456789abcdef")   # playlist.m3u's #KODIPROP license_key
KEY = bytes.fromhex("6da06eb76ec7140e0d6a6a2316514ff3")
CLEARKEY_SYSTEM_ID = bytes.fromhex("1077efecc0b24d02ace33c1e52e2fb4b")
CONTAINERS = {b"moov", b"trak", b"mdia", b"minf", b"stbl", b"moof", b"traf"}


def box(kind, payload):
    return struct.pack(">I4s", 8 + len(payload), kind) + payload


def full_box(kind, version, flags, payload):
    return box(kind, struct.pack(">I", version << 24 | flags) + payload)


def children(data):
    off, out = 0, []
    while off < len(data):
        size, kind = struct.unpack(">I4s", data[off:off + 8])
        out.append([kind, data[off + 8:off + size]])
        off += size
    return out


def join(items):
    return b"".join(box(kind, body) for kind, body in items)


def protect_sample_entry(stsd_body):
    """stsd with its one sample entry renamed encv/enca and a sinf (frma, schm cenc, tenc) appended."""
    count = struct.unpack(">I", stsd_body[4:8])[0]
    assert count == 1
    entry = children(stsd_body[8:])[0]
    original = entry[0]
    tenc = full_box(b"tenc", 0, 0, bytes([0, 0, 1, 8]) + KID)
    sinf = box(b"sinf", box(b"frma", original) + full_box(b"schm", 0, 0, b"cenc" + struct.pack(">I", 0x10000))
               + box(b"schi", tenc))
    entry = [b"encv" if original == b"avc1" else b"enca", entry[1] + sinf]
    return stsd_body[:8] + join([entry])


def rewrite_moov(body):
    def walk(items):
        for item in items:
            if item[0] == b"stsd":
                item[1] = protect_sample_entry(item[1])
            elif item[0] in CONTAINERS:
                item[1] = join(walk(children(item[1])))
        return items
    pssh = full_box(b"pssh", 1, 0, CLEARKEY_SYSTEM_ID + struct.pack(">I", 1) + KID + struct.pack(">I", 0))
    return join(walk(children(body))) + pssh


def subsamples(sample, video):
    if not video:
        return None
    out, clear, pos = [], 0, 0
    while pos < len(sample):
        nal_size = struct.unpack(">I", sample[pos:pos + 4])[0]
        nal_type = sample[pos + 4] & 0x1F
        total = 4 + nal_size
        encrypted = (nal_size - 32) // 16 * 16 if nal_type in (1, 5) and nal_size > 48 else 0
        clear += total - encrypted
        if encrypted:
            out.append((clear, encrypted))
            clear = 0
        pos += total
    if clear or not out:
        out.append((clear, 0))
    return out


def encrypt(sample, iv, parts):
    cipher = Cipher(algorithms.AES(KEY), modes.CTR(iv + bytes(8))).encryptor()
    if parts is None:
        return cipher.update(sample)
    out, pos = bytearray(), 0
    for clear, encrypted in parts:
        out += sample[pos:pos + clear]
        out += cipher.update(sample[pos + clear:pos + clear + encrypted])
        pos += clear + encrypted
    return bytes(out)


def protect_fragment(moof_body, mdat_body, video, first_iv):
    items = children(moof_body)
    traf = next(item for item in items if item[0] == b"traf")
    traf_items = children(traf[1])
    tfhd = next(body for kind, body in traf_items if kind == b"tfhd")
    trun_index = next(i for i, (kind, _) in enumerate(traf_items) if kind == b"trun")
    trun = traf_items[trun_index][1]
    tfhd_flags = struct.unpack(">I", tfhd[:4])[0] & 0xFFFFFF
    default_size, pos = None, 8
    for flag, width in ((0x1, 8), (0x2, 4), (0x8, 4)):
        pos += width if tfhd_flags & flag else 0
    if tfhd_flags & 0x10:
        default_size = struct.unpack(">I", tfhd[pos:pos + 4])[0]
    flags = struct.unpack(">I", trun[:4])[0] & 0xFFFFFF
    count = struct.unpack(">I", trun[4:8])[0]
    assert flags & 0x1, "trun without data_offset"
    data_offset = struct.unpack(">i", trun[8:12])[0]
    pos = 12 + (4 if flags & 0x4 else 0)
    sizes = []
    for _ in range(count):
        pos += 4 if flags & 0x100 else 0
        if flags & 0x200:
            sizes.append(struct.unpack(">I", trun[pos:pos + 4])[0])
            pos += 4
        else:
            sizes.append(default_size)
        pos += (4 if flags & 0x400 else 0) + (4 if flags & 0x800 else 0)
    mdat_start = data_offset - len(moof_body) - 8 - 8     # data_offset counts from the moof's first byte
    data, out, entries, iv = bytearray(mdat_body), bytearray(mdat_body[:mdat_start]), [], first_iv
    pos = mdat_start
    for size in sizes:
        sample = bytes(data[pos:pos + size])
        parts = subsamples(sample, video)
        iv_bytes = struct.pack(">Q", iv)
        out += encrypt(sample, iv_bytes, parts)
        entry = iv_bytes
        if parts is not None:
            entry += struct.pack(">H", len(parts)) + b"".join(struct.pack(">HI", c, e) for c, e in parts)
        entries.append(entry)
        pos += size
        iv += 1
    out += data[pos:]
    senc = full_box(b"senc", 0, 0x2 if video else 0, struct.pack(">I", count) + b"".join(entries))
    saiz = full_box(b"saiz", 0, 0, bytes([0]) + struct.pack(">I", count) + bytes(len(e) for e in entries))
    saio_size = len(full_box(b"saio", 0, 0, struct.pack(">II", 1, 0)))
    added = len(senc) + len(saiz) + saio_size
    # the saio offset (from the moof's first byte) of the first IV, inside senc which goes right after trun
    moof_header, traf_header = 8, 8
    before_traf = sum(8 + len(body) for kind, body in items[:items.index(traf)])
    in_traf = sum(8 + len(body) for kind, body in traf_items)
    senc_data = moof_header + before_traf + traf_header + in_traf + len(saiz) + saio_size + 16
    saio = full_box(b"saio", 0, 0, struct.pack(">II", 1, senc_data))
    traf_items[trun_index][1] = trun[:8] + struct.pack(">i", data_offset + added) + trun[12:]
    traf[1] = join(traf_items + [[b"saiz", saiz[8:]], [b"saio", saio[8:]], [b"senc", senc[8:]]])
    return join(items), bytes(out), iv


def protect(path, video):
    items = children(open(path, "rb").read())
    out, ranges, iv, pending = b"", [], 1 if video else 1 << 32, None
    for kind, body in items:
        if kind == b"moov":
            out += box(kind, rewrite_moov(body))
            ranges.append(("Initialization", 0, len(out) - 1))
        elif kind == b"moof":
            pending = body
        elif kind == b"mdat" and pending is not None:
            moof, mdat, iv = protect_fragment(pending, body, video, iv)
            start = len(out)
            out += box(b"moof", moof) + box(b"mdat", mdat)
            ranges.append(("SegmentURL", start, len(out) - 1))
            pending = None
        elif kind != b"mfra":
            out += box(kind, body)
    return out, ranges


def main(clip, target):
    with tempfile.TemporaryDirectory() as tmp:
        for name, stream in (("video.mp4", "0:v"), ("audio.mp4", "0:a")):
            plain = os.path.join(tmp, name)
            subprocess.run(["ffmpeg", "-v", "error", "-y", "-i", clip, "-map", stream, "-c", "copy", "-movflags",
                            "empty_moov+default_base_moof", "-frag_duration", "4000000", "-f", "mp4",
                            plain], check=True)
            data, ranges = protect(plain, name == "video.mp4")
            with open(os.path.join(target, name), "wb") as f:
                f.write(data)
            print(name, ", ".join("%s %d-%d" % r for r in ranges))


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
