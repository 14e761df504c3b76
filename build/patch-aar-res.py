#!/usr/bin/env python3
"""Rewrites the res/ of the unpacked AARs (target/aar/*/res) into what Debian's aapt v1, linking against
framework-res of API 29, can read. AGP's aapt2 accepts more: <id name>, a format on android: attrs,
forward @id/ refs in layouts, <macro> (inlined here), <font> items and attributes newer than API 29."""
import glob, os, re, shutil, sys

aar_dir = sys.argv[1]
# attributes that framework-res 29 lacks; their uses are dropped, R gets the fields back (see patch-r.py)
NEWER_ATTRS = ('lStar',)

# folders for API levels above 29 name framework resources that API 29 lacks: the base folders serve instead
for d in glob.glob(os.path.join(aar_dir, '*/res/*-v*')):
    m = re.search(r'-v(\d+)$', d)
    if m and int(m.group(1)) > 29:
        shutil.rmtree(d)

files = glob.glob(os.path.join(aar_dir, '*/res/**/*.xml'), recursive=True)
text = {f: open(f, encoding='utf-8').read() for f in files}

macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
macros = {}
for f, t in text.items():
    if '<macro' in t:
        macros.update(macro.findall(t))
        text[f] = macro.sub('', t)

def inline(value, depth=0):
    return re.sub(r'@macro/([\w.]+)', lambda m: inline(macros[m.group(1)], depth + 1), value)

for f, t in text.items():
    folder = os.path.basename(os.path.dirname(f))
    t = inline(t) if '@macro/' in t else t
    if folder.startswith('values'):
        t = t.replace('<id name=', '<item type="id" name=')
        t = re.sub(r'<attr format="[a-z|]*" name="android:', '<attr name="android:', t)
        t = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
        t = re.sub(r'<font name="([^"]+)">([^<]*)</font>', r'<item type="font" name="\1">\2</item>', t)
    if folder.startswith('layout'):
        t = t.replace('"@id/', '"@+id/')
    for a in NEWER_ATTRS:
        t = re.sub(r'\s*<attr name="android:%s"\s*/>' % a, '', t)
        t = re.sub(r'\s*android:%s="[^"]*"' % a, '', t)
    if t != open(f, encoding='utf-8').read():
        open(f, 'w', encoding='utf-8').write(t)
