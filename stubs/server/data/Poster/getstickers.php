{
 "data": [
  {
   "Category_Name": "Love",
   "Love": [
    {
     "Name": "love_s1"
    },
    {
     "Name": "love_s2"
    },
    {
     "Name": "love_s3"
    },
    {
     "Name": "love_s4"
    },
    {
     "Name": "love_s5"
    },
    {
     "Name": "love_s6"
    },
    {
     "Name": "love_s7"
    },
    {
     "Name": "love_s8"
    }
   ]
  },
  {
   "Category_Name": "Party",
   "Party": [
    {
     "Name": "party_s1"
    },
    {
     "Name": "party_s2"
    }
   ]
  },
  {
   "Category_Name": "Nature",
   "Nature": [
    {
     "Name": "nature_s1"
    },
    {
     "Name": "nature_s2"
    }
   ]
  },
  {
   "Category_Name": "Travel",
   "Travel": [
    {
     "Name": "travel_s1"
    },
    {
     "Name": "travel_s2"
    },
    {
     "Name": "travel_s3"
    }
   ]
  }
 ]
}
